/*
 * Opens the settings screen from the application-wide context when tapped, then makes the tapped
 * view clickable again after the given interval.
 */
package com.melrivik.xiangyu.weather.fragment

import android.content.Intent
import android.view.View
import com.bytedance.applog.c.a_2
import app.kit.utils.AppContext
import com.melrivik.xiangyu.SettingsActivity
import com.prefaceio.tracker.TrackMethodHook

class SettingsClickListener(
    private val anchorView: View,
    private val interval: Long,
) : View.OnClickListener {
    override fun onClick(view: View) {
        a_2.onClick(view)
        TrackMethodHook.onClick(view)
        view.isClickable = false

        val context = AppContext.instance.context
        val intent = Intent(context, SettingsActivity::class.java)
        // Starting an activity from a context that is not an activity requires the new-task flag.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        context.startActivity(intent)
        view.postDelayed({ view.isClickable = true }, interval)
    }
}
