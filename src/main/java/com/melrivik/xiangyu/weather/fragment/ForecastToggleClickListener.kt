/*
 * Handles taps on the forecast's load-more control by flipping the isExpanded flag on the
 * fragment's weatherViewModel() and refilling the forecast list to match. The flag and weatherData
 * are shared through WeatherPageFragment, and the list and label views are looked up from its root
 * view on every click, so the fragment's view must exist when a click arrives. Each click makes
 * the tapped view unclickable and posts a ForecastToggleReenableRunnable that restores it after
 * interval milliseconds.
 */
package com.melrivik.xiangyu.weather.fragment

import android.view.View
import com.bytedance.applog.c.a_2
import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.baselibrary.widget.smartlayout.recycleview.SmartRecycleView
import com.melrivik.baselibray.wegdit.shapview.ShapeView
import com.melrivik.xiangyu.R
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.prefaceio.tracker.TrackMethodHook

// Switches the forecast list between all days and the first seven days.
internal class ForecastToggleClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val fragment: WeatherPageFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        a_2.onClick(view)
        TrackMethodHook.onClick(view)
        // Stays unclickable until the runnable posted at the end of onClick runs, so rapid repeat
        // taps cannot toggle twice.
        view.isClickable = false
        if (!fragment.weatherViewModel().isExpanded) {
            fragment.weatherViewModel().isExpanded = true
            fragment.requireView().findViewById<SmartRecycleView>(R.id.fif_list_weather)
                .updateData(
                    AppUtils.safeList((fragment.weatherViewModel().weatherData.value ?: WeatherBean()).ybds)
                )
            fragment.requireView().findViewById<ShapeView>(R.id.fif_load_more).text = ""
            fragment.requireView().findViewById<ShapeView>(R.id.fif_load_more).setDrawable(
                R.mipmap.icon_arrow_up,
                fragment.requireView().findViewById<ShapeView>(R.id.fif_load_more).RIGHT_DRAWABLE
            )
        } else if (AppUtils.safeList((fragment.weatherViewModel().weatherData.value ?: WeatherBean()).ybds).size > 7) {
            fragment.weatherViewModel().isExpanded = false
            fragment.requireView().findViewById<SmartRecycleView>(R.id.fif_list_weather)
                .updateData(
                    AppUtils.safeList((fragment.weatherViewModel().weatherData.value ?: WeatherBean()).ybds)
                        .subList(0, 7)
                )
            fragment.requireView().findViewById<ShapeView>(R.id.fif_load_more).text =
                "点击查看15天天气"
            fragment.requireView().findViewById<ShapeView>(R.id.fif_load_more).setDrawable(
                R.mipmap.icon_arrow_down,
                fragment.requireView().findViewById<ShapeView>(R.id.fif_load_more).RIGHT_DRAWABLE
            )
        }
        view.postDelayed(ForecastToggleReenableRunnable(view), interval)
    }
}
