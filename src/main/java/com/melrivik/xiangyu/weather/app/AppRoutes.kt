package com.melrivik.xiangyu.weather.app

import android.app.Application
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Root$$app`
import com.alibaba.android.arouter.routes.`ARouter$$Root$$arouterapi`

/**
 * Starts ARouter with the route tables its annotation processor made for the @Route screens.
 * ARouter looks for those tables by scanning the APK's dex files, which this host has none of,
 * so they are handed to it here, group by group, as its scan would load them.
 */
object AppRoutes {
    fun init(application: Application) {
        val groups = HashMap<String, Class<out IRouteGroup>>()
        `ARouter$$Root$$arouterapi`().loadInto(groups)
        `ARouter$$Root$$app`().loadInto(groups)
        for ((name, group) in groups) {
            LogisticsCenter.addRouteGroupDynamic(name, group.getConstructor().newInstance())
        }
        ARouter.init(application)
    }
}
