/*
 * Starts the ad SDKs at launch in a fixed order: GDT and CSJ first, with their app IDs, and then a
 * mediation object built from the client's loaders, providers and channel ID is registered.
 * Finally, the object read back through c_2 is handed to the platform hooks, so registration must
 * come before them.
 */
package com.melrivik.xiangyu.weather.ad

import android.app.Application

import com.melrivik.xiangyu.weather.ad.configs.ClientDefaultConfigProvider
import com.melrivik.xiangyu.weather.ad.configs.ClientHostLinks
import com.melrivik.xiangyu.weather.ad.configs.ClientOk3Stack
import com.melrivik.xiangyu.weather.ad.csj.CSJAdManagerHolder
import com.melrivik.xiangyu.weather.ad.csj.CSJManagerProvider
import com.melrivik.xiangyu.weather.ad.image.ClientImageLoader
import com.melrivik.xiangyu.weather.ad.params.ClientCustomParams
import com.melrivik.xiangyu.weather.config.AppSettings
import com.qq.e.comm.managers.GDTADManager
import com.fenvenex.shadow.b.a.a.n
import com.fenvenex.shadow.mediation.b_2
import com.fenvenex.shadow.mediation.c_2
import com.fenvenex.xm.d_2

object AdSdkInitializer {
    fun init(app: Application?) {
        // Both SDKs are started here before the mediation object is built, so they are running by
        // the time the hooks at the end are called.
        GDTADManager.getInstance().initWith(app, AdConstant.GDT_APP_ID)
        CSJAdManagerHolder.init(app, AdConstant.CSJ_APP_ID, AdConstant.APP_NAME)
        // Build the mediation configuration from the client's loaders and providers and register it
        b_2.a_2()
            .d(app)
            .a(ClientImageLoader())
            .a(ClientCustomParams())
            .a(ClientDefaultConfigProvider())
            .a(ClientOk3Stack())
            .a(ClientHostLinks())
            .az(AppSettings.getChannelId())
            .zx().apply {
                // The built object is passed to c_2 inside apply, which runs before the read-back
                // on the next statement.
                c_2.a(this)
            }

        // Hook the individual ad platforms into the registered mediation instance
        val globalSetting = c_2.zy()
        com.fenvenex.shadow.b.a.b.g.a(globalSetting)
        // The CSJ hook receives a CSJManagerProvider and relies on CSJAdManagerHolder having been
        // initialized above.
        n.a(globalSetting, CSJManagerProvider())
        com.fenvenex.shadow.b.a.c.g.a(globalSetting, d_2.a_2().AD())
    }
}
