/*
 * Inflates the hours card layout, hands the 24-hour list to its recycle view and leaves the
 * listener set-up to subclasses.
 */
package com.privovan.shunxin.weather.widget.weather

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.melrivik.baselibrary.widget.smartlayout.recycleview.SmartRecycleView
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * The 24-hour card of a city page: one column an hour. A tap opens the weather screen.
 */
abstract class BaseWeatherHoursCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    class Binding(root: View) {
        val hourWeather: SmartRecycleView = root.findViewById<SmartRecycleView>(R.id.hour_weather)!!
    }

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.layout_weather_hours_card, this, true))

    init {
        orientation = VERTICAL
        // Called from the base constructor, so a subclass's own properties are not set yet when it
        // runs.
        bindSmartListener()
    }

    abstract fun bindSmartListener()

    fun setData(weather: WeatherBean) {
        // A null ybhs gives an empty list.
        binding.hourWeather.updateData(weather.ybhs.orEmpty())
    }

    fun onLayoutReserved() {}

    fun initClickListeners() {
        // The tap handler exists only once this is called; init does not set it.
        setOnClickListener { ARouter.getInstance().build("/main/WeatherActivity").navigation() }
    }

    fun refresh() {}
}
