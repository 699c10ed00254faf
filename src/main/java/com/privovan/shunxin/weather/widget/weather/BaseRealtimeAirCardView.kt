/*
 * Inflates the card layout into itself and stays hidden until bindData fills it. bindData stores
 * the region code for the tap handler, shows the card, sets the AQI and its level, and writes each
 * pollutant as its name over its value; bindAir does the same.
 */
package com.privovan.shunxin.weather.widget.weather

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.weather.common.business.util.WeatherLook
import com.alibaba.android.arouter.launcher.ARouter
import com.melrivik.thirdlibrary.widget.shapview.ShapeView
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.net.bean.AirBean

/**
 * The air card of the detail screens: AQI, its level and the six pollutants now. A tap opens the
 * air page of the region the card was bound for.
 */
open class BaseRealtimeAirCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var regionCode = ""

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_realtime_air_card, this, true)
        // Hidden until bound, so no tap can open the air page with an empty code.
        visibility = GONE
        setOnClickListener { ARouter.getInstance().build("/main/AirActivity").withString("code", regionCode).navigation() }
    }

    fun bindData(bean: AirBean, regionCode: String) {
        this.regionCode = regionCode
        visibility = VISIBLE
        findViewById<TextView>(R.id.air_aqi).text = bean.aqi
        val level = findViewById<ShapeView>(R.id.air_level)
        level.text = bean.aqiLevel
        WeatherLook.airColor(bean.aqiLevel, level)
        // The order must match the names array and the row's children: index i pairs names[i],
        // values[i] and child i, so both need at least six entries.
        val values = listOf(bean.pm25, bean.pm10, bean.so2, bean.no2, bean.co, bean.o3)
        val names = resources.getStringArray(R.array.details_pollutants)
        val row = findViewById<LinearLayout>(R.id.air_pollutants)
        for (i in values.indices) (row.getChildAt(i) as TextView).text = "${names[i]}\n${values[i]}"
    }

    fun bindAir(bean: AirBean, regionCode: String) = bindData(bean, regionCode)
}
