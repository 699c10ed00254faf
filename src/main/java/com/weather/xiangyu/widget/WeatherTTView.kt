/*
 * Fills the today and tomorrow columns from one WeatherBean. Entries 0 and 1 of wtablesNew give
 * each column's tcr, wt and the icon for wtid. Each day's air level is the ybds entry whose fct
 * matches that day's fct.
 */
package com.weather.xiangyu.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.weather.common.business.util.WeatherLook
import com.privovan.shunxin.databinding.LayoutWeatherTtViewBinding
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * Today and tomorrow side by side: temperature range, weather and air level.
 */
class WeatherTTView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: LayoutWeatherTtViewBinding = LayoutWeatherTtViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setWeatherDate(weather: WeatherBean) {
        // Null lists become empty, so a missing day leaves that column's views as they were.
        val days = weather.wtablesNew.orEmpty()
        val air = weather.ybds.orEmpty()
        days.getOrNull(0)?.let {
            binding.todayTemp.text = it.tcr
            binding.todayWeather.text = it.wt
            binding.todayWeatherIcon.setImageResource(WeatherLook.getWeatherIconRes(it.wtid))
        }
        days.getOrNull(1)?.let {
            binding.tomorrowTemp.text = it.tcr
            binding.tomorrowWeather.text = it.wt
            binding.tomorrowWeatherIcon.setImageResource(WeatherLook.getWeatherIconRes(it.wtid))
        }
        // Today falls back to the bean's own aqiLevel when no ybds entry matches; tomorrow falls
        // back to empty text.
        val todayAir = air.firstOrNull { it.fct == days.getOrNull(0)?.fct }?.aqiLevel ?: weather.aqiLevel
        val tomorrowAir = air.firstOrNull { it.fct == days.getOrNull(1)?.fct }?.aqiLevel ?: ""
        binding.tvTodayAirLevel.text = todayAir
        binding.tvTomorrowAirLevel.text = tomorrowAir
        // Tint and label come from the same string, so the badge colour always matches the level
        // shown.
        binding.todayAirColor.setShape(bgColor = WeatherLook.AqiLevel.aqiBgColor(todayAir))
        binding.tomorrowAirColor.setShape(bgColor = WeatherLook.AqiLevel.aqiBgColor(tomorrowAir))
    }
}
