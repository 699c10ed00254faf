package com.melrivik.xiangyu.weather.ext

import android.view.View
import app.feature.main.common.config.RoutePaths
import com.alibaba.android.arouter.launcher.ARouter
import com.prefaceio.tracker.PrefaceIO

/**
 * The app's one event tracker, under each name the code calls it by. The analytics SDKs are
 * stand-ins here, so events are counted nowhere; page opening is real.
 */
object EventTracker {
    /** Hands the app's common request parameters to the event SDK. */
    class CommonParamProxy(private val params: Map<String, String>) : PrefaceIO.CommonParams {
        override fun getCommonParams(): Map<String, String> = params
    }

    fun reportCount(event: String, count: Int = 1) {}

    fun trackViewAsPageShow(view: View) {}

    fun trackViewAsPageHide(view: View) {}

    /** Opens [url] in the app's web page screen, titled [title]. */
    fun openWebPage(url: String, title: String) {
        ARouter.getInstance().build(RoutePaths.WEB_ROUTE)
            .withString("url", url)
            .withString("title", title)
            .navigation()
    }
}
