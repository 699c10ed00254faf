/*
 * Calls WeatherPageFragment.setMode(false) on a click. The tapped view is disabled first and
 * re-enabled by SetModeFalseReenableRunnable after interval milliseconds.
 */
package com.melrivik.xiangyu.weather.fragment

import android.view.View
import com.bytedance.applog.c.a_2
import com.prefaceio.tracker.TrackMethodHook

internal class SetModeFalseClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val fragment: WeatherPageFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        a_2.onClick(view)
        TrackMethodHook.onClick(view)
        view.isClickable = false
        fragment.setMode(false)
        view.postDelayed(SetModeFalseReenableRunnable(view), interval)
    }
}
