/*
 * Inflates the layout, finds the two recycle views and passes the same 15-day list to both;
 * subclasses add their listeners through setupListeners.
 */
package com.privovan.shunxin.weather.widget.weather

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.melrivik.baselibrary.widget.smartlayout.recycleview.SmartRecycleView
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * The 15-day block of a city page: day columns with the day and night temperature curves
 * (fifWeather) and the same days as a list (fifListWeather, hidden).
 */
abstract class BaseWeatherFifdayLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    class Binding(root: View) {
        /**
         * The !! makes construction fail unless the layout has both ids.
         */
        val fifWeather: SmartRecycleView = root.findViewById<SmartRecycleView>(R.id.fif_weather)!!
        val fifListWeather: SmartRecycleView = root.findViewById<SmartRecycleView>(R.id.fif_list_weather)!!
    }

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.layout_weather_fifday, this, true))

    init {
        orientation = VERTICAL
        // Runs during base construction, after binding is set because it is declared above, but
        // before a subclass's own properties are initialised.
        setupListeners()
    }

    abstract fun setupListeners()

    fun setWeatherDate(weather: WeatherBean) {
        // A null ybds reaches both views as an empty list.
        binding.fifWeather.updateData(weather.ybds.orEmpty())
        binding.fifListWeather.updateData(weather.ybds.orEmpty())
    }
}
