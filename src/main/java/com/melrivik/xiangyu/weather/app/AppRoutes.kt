/*
 * Builds ARouter's route map by hand before starting it. Each root table named in roots fills one
 * map from group name to group class. Each group is then created and registered, and ARouter is
 * initialised only after all of them are in place.
 */
package com.melrivik.xiangyu.weather.app

import android.app.Application
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Starts ARouter with the route tables its annotation processor made: ARouter's own and the
 * app's @Route screens. ARouter looks for those tables by scanning the APK's dex files, which
 * this host has none of, so they are handed to it here, group by group, as its scan would load them.
 */
object AppRoutes {
    private val roots = listOf("arouterapi", "app")

    fun init(application: Application) {
        val groups = HashMap<String, Class<out IRouteGroup>>()
        for (module in roots) {
            // The escaped dollars produce the generated class name, e.g.
            // com.alibaba.android.arouter.routes.ARouter$$Root$$app. If that class is absent,
            // Class.forName throws ClassNotFoundException here.
            val root = Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$$module")
            (root.getConstructor().newInstance() as IRouteRoot).loadInto(groups)
        }
        for ((name, group) in groups) {
            LogisticsCenter.addRouteGroupDynamic(name, group.getConstructor().newInstance())
        }
        ARouter.init(application)
    }
}
