/*
 * Starts FifWeatherActivity with a position extra of 1 when the tapped view is clicked, launching
 * in a new task from the AppContextHolder context. The view is disabled first, and
 * OpenFifWeatherPos1ReenableRunnable re-enables it after interval milliseconds. The only
 * difference from OpenFifWeatherPos2ClickListener is the position value.
 */
package com.melrivik.xiangyu.weather.fragment

import android.content.Intent
import android.view.View
import com.bytedance.applog.c.a_2
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.xiangyu.weather.activity.FifWeatherActivity
import com.prefaceio.tracker.TrackMethodHook

internal class OpenFifWeatherPos1ClickListener(
    private val clickedView: View,
    private val interval: Long
) : View.OnClickListener {
    override fun onClick(view: View) {
        a_2.onClick(view)
        TrackMethodHook.onClick(view)
        view.isClickable = false
        AppContextHolder.instance.context.let { ctx ->
            ctx.startActivity(
                Intent(AppContextHolder.instance.context, FifWeatherActivity::class.java).apply {
                    // NEW_TASK lets startActivity work from a context that may not be an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("position", 1)
                    putExtra("source", "")
                }
            )
        }
        view.postDelayed(OpenFifWeatherPos1ReenableRunnable(view), interval)
    }
}
