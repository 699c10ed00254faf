/*
 * Inflates the forty-day layout, opens the forty-day screen on tap, and leaves the texts to
 * subclasses through updateWeatherDesc. lockState is a flag that this class only stores.
 */
package com.privovan.shunxin.weather.widget.weather

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.privovan.shunxin.R

/**
 * The 40-day summary of a city page: rain and temperature trend texts. A tap opens the 40-day
 * screen.
 */
abstract class HomeFortyWeatherView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    class Binding(root: View) {
        val tvFortyRain: TextView = root.findViewById<TextView>(R.id.tv_forty_rain)!!
        val tvFortyTemp: TextView = root.findViewById<TextView>(R.id.tv_forty_temp)!!
    }

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.layout_home_forty_weather, this, true))

    /**
     * Read-only from outside; only setLockState changes it.
     */
    var lockState = false
        private set

    init {
        orientation = VERTICAL
        // Set in init, so the tap works from construction on.
        setOnClickListener { ARouter.getInstance().build("/main/FortyWeatherActivity").navigation() }
    }

    fun setLockState(locked: Boolean) {
        lockState = locked
    }

    /**
     * Passes both texts, nulls included, to the subclass unchanged.
     */
    fun setDescriptions(rssDesc: String?, tcDesc: String?) = updateWeatherDesc(rssDesc, tcDesc)

    abstract fun updateWeatherDesc(rssDesc: String?, tcDesc: String?)
}
