/*
 * Builds a new InformationDialog on each click, stores it in the fragment's
 * weatherInformationDialog, fills it from weatherInfo and shows it. The tapped view is disabled,
 * and ShowDialogReenableRunnable re-enables it after interval milliseconds.
 */
package com.melrivik.xiangyu.weather.fragment

import android.view.View
import com.bytedance.applog.c.a_2
import com.melrivik.xiangyu.information.dialog.InformationDialog
import com.prefaceio.tracker.TrackMethodHook

internal class ShowDialogClickListener(
    private val clickedView: View,
    private val interval: Long,
    val fragment: WeatherPageFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        a_2.onClick(view)
        TrackMethodHook.onClick(view)
        view.isClickable = false
        // Becomes null when the fragment has no activity, and in that case nothing is shown.
        fragment.weatherInformationDialog = fragment.activity?.let { activity -> InformationDialog(activity) }
        if (fragment.weatherInformationDialog != null) {
            fragment.weatherInformationDialog!!.setWeatherInfo(fragment.weatherInfo)
            // A null activity also fails the == false test, so show() runs only for a live,
            // non-finishing activity.
            if (fragment.activity?.isFinishing == false) fragment.weatherInformationDialog!!.show()
        }
        view.postDelayed(ShowDialogReenableRunnable(view), interval)
    }
}
