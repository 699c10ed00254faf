/*
 * Hourly weather card that keeps all of BaseWeatherHoursCardView and only chooses the listener for
 * its hour list.
 */
package com.weather.xiangyu.widget

import android.content.Context
import android.util.AttributeSet
import com.privovan.shunxin.weather.widget.weather.BaseWeatherHoursCardView
import core.view.base.widget.listener.HourSmartListener

class WeatherHoursView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWeatherHoursCardView(context, attrs, defStyleAttr) {

    /**
     * Override hook that gives the inherited binding's hourWeather view a new HourSmartListener.
     */
    override fun bindSmartListener() {
        binding.hourWeather.setSmartListener(HourSmartListener())
    }
}
