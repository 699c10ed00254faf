/*
 * Supplies the listeners for the base layout's two forecast views: fifListWeather gets a
 * ForecastListListener and fifWeather gets a ForecastItemDelegate, each created new whenever
 * setupListeners runs.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import yttt.YRyRTRY.TTrYRtRr.TY.TTrYRtRr.ForecastItemDelegate
import yttt.YRyRTRY.TTrYRtRr.TY.TTrYRtRr.ForecastListListener
import com.privovan.shunxin.weather.widget.weather.BaseWeatherFifdayLayout

class XyWeatherFifdayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseWeatherFifdayLayout(context, attrs, defStyleAttr) {

    override fun setupListeners() {
        binding.fifListWeather.setSmartListener(ForecastListListener())
        binding.fifWeather.setSmartListener(ForecastItemDelegate())
    }
}
