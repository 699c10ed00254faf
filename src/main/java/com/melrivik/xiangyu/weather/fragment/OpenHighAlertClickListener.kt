/*
 * Opens HighAlertActivity when the tapped view is clicked, after first recording an event through
 * EventTracker.defaultInstance. The index currently shown by the fragment's HighAlertView is read
 * at click time and passed as an intent extra. The view is disabled for the duration of the click,
 * and OpenHighAlertReenableRunnable re-enables it after interval milliseconds.
 */
package com.melrivik.xiangyu.weather.fragment

import android.content.Intent
import android.view.View
import com.bytedance.applog.c.a_2
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.tracking.EventTracker
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.activity.HighAlertActivity
import com.melrivik.xiangyu.weather.widget.HighAlertView
import com.prefaceio.tracker.TrackMethodHook

internal class OpenHighAlertClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val fragment: WeatherPageFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        a_2.onClick(view)
        TrackMethodHook.onClick(view)
        view.isClickable = false
        EventTracker.defaultInstance.addEvent(
            "",
            1,
            ""
        )
        AppContextHolder.instance.context.let { ctx ->
            ctx.startActivity(
                Intent(
                    AppContextHolder.instance.context,
                    HighAlertActivity::class.java
                ).apply {
                    // NEW_TASK lets startActivity work from a context that may not be an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(
                        "",
                        fragment.requireView().findViewById<HighAlertView>(R.id.warns).currentIndex
                    )
                }
            )
        }
        view.postDelayed(OpenHighAlertReenableRunnable(view), interval)
    }
}
