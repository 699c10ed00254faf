/*
 * Opens CalendarActivity through the AppContextHolder context when the tapped view is clicked,
 * unless EventReporter.isRestricted() returns true. The view is made unclickable first. An
 * OpenCalendarReenableRunnable then makes it clickable again after interval milliseconds, whether
 * or not the activity was started.
 */
package com.melrivik.xiangyu.weather.fragment

import android.content.Intent
import android.view.View
import com.bytedance.applog.c.a_2
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.xiangyu.calendar.activity.CalendarActivity
import com.melrivik.xiangyu.weather.ext.EventReporter
import com.prefaceio.tracker.TrackMethodHook

internal class OpenCalendarClickListener(
    private val clickedView: View,
    private val interval: Long
) : View.OnClickListener {
    override fun onClick(view: View) {
        a_2.onClick(view)
        TrackMethodHook.onClick(view)
        view.isClickable = false
        if (!EventReporter.isRestricted()) AppContextHolder.instance.context.let { ctx ->
            ctx.startActivity(
                Intent(
                    AppContextHolder.instance.context,
                    CalendarActivity::class.java
                ).apply {
                    // NEW_TASK lets startActivity work from a context that need not be an
                    // Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }
        view.postDelayed(OpenCalendarReenableRunnable(view), interval)
    }
}
