/*
 * Turns a notification button's broadcast into an ARouter navigation and passes the action on to
 * the opened page.
 */
package com.privovan.shunxin.weather.notifycation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The weather notification's buttons: "speak" opens the listen page, "fif_weather" the 15-day
 * page, each with its action as the "from" extra, which tells the pages' ad rule where they came from.
 */
class WidgetBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // An action other than these two leaves the receiver without navigating.
        val route = when (intent.action) {
            "speak" -> "/main/ListenWeatherActivity"
            "fif_weather" -> "/main/FitWeatherActivity"
            else -> return
        }
        // Uses the receiver's context for the navigation.
        ARouter.getInstance().build(route).withString("from", intent.action).navigation(context)
    }
}
