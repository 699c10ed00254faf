/*
 * Opens the city-list management screen when tapped, passing the weather fragment's current
 * position and starting it for a result. The tapped view stays unclickable for the given interval.
 */
package com.melrivik.xiangyu.weather.fragment

import android.content.Intent
import android.view.View
import com.bytedance.applog.c.a_2
import com.melrivik.xiangyu.CityListManageActivity
import com.prefaceio.tracker.TrackMethodHook
import com.privovan.shunxin.weather.fragment.WeatherFragment

class CityListClickListener(
    private val anchorView: View,
    private val interval: Long,
    private val fragment: WeatherFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        a_2.onClick(view)
        TrackMethodHook.onClick(view)
        view.isClickable = false
        fragment.toggleEditMode()

        val intent = Intent().apply {
            putExtra("position", fragment.currentPosition)
            setClass(fragment.attachedContext, CityListManageActivity::class.java)
        }
        // Request code 666 comes back with the result, so the fragment can tell this screen's
        // result apart.
        fragment.startActivityForResult(intent, 666)

        view.postDelayed({ view.isClickable = true }, interval)
    }
}
