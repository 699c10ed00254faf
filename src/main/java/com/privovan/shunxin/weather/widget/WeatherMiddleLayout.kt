/*
 * Binds a weather bean into an inflated layout: the rain row follows falls, and the rest goes to
 * the today-and-tomorrow view. The dismiss button hides the rain row only until the next
 * setWeatherDate, which sets its visibility from the data again.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.melrivik.baselibrary.ext.setVisible
import com.privovan.shunxin.databinding.LayoutWeatherMiddleBinding
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * Middle block of a city page: the two-hour rain summary and chart, then today and tomorrow.
 */
class WeatherMiddleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val binding: LayoutWeatherMiddleBinding = LayoutWeatherMiddleBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.dismiss.setOnClickListener { binding.rainLayout.setVisible(false) }
        // Opens the map screen with no extras.
        binding.rainLayout.setOnClickListener { ARouter.getInstance().build("/main/WeatherMapActivity").navigation() }
    }

    fun setWeatherDate(weather: WeatherBean) {
        val falls = weather.falls
        binding.rainLayout.setVisible(!falls?.desc.isNullOrEmpty())
        binding.rainTv.text = falls?.desc ?: ""
        // A null rss reaches the chart as an empty list.
        binding.rainChart.setData(falls?.rss ?: emptyList())
        binding.weatherTtView.setWeatherDate(weather)
    }
}
