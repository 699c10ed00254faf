package com.privovan.shunxin.weather.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.weather.common.business.util.WeatherLook
import app.weather.common.business.util.DateUtils
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.thirdlibrary.widget.TitleBar
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.AdapterRainFallMoreViewBinding
import com.privovan.shunxin.weather.ext.appViewModel
import com.privovan.shunxin.weather.net.bean.FortyWeatherBean

/**
 * The rain and snow days of the 40 days last loaded (falls "1" or "2"): weekday, date, weather and
 * temperatures. With none the empty text shows.
 */
open class MoreRainFallActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_rain_fall)
        findViewById<TitleBar>(R.id.title).setTitleStr("未来40天降水")
        val forty = appViewModel().fortyWeatherData.value ?: FortyWeatherBean()
        val days = forty.falls.orEmpty().mapIndexedNotNull { index, fall ->
            forty.ybds?.getOrNull(index)?.takeIf { fall.rss == "1" || fall.rss == "2" }
        }
        findViewById<android.view.View>(R.id.empty).setVisible(days.isEmpty())
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = days.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                    object : RecyclerView.ViewHolder(AdapterRainFallMoreViewBinding.inflate(layoutInflater, parent, false).root) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val day = days[position]
                    val time = DateUtils.parseMillis(day.fct, "yyyy-MM-dd")
                    val row = AdapterRainFallMoreViewBinding.bind(holder.itemView)
                    row.tvWeek.text = DateUtils.getChineseWeekday(time)
                    row.tvDay.text = DateUtils.formatMillis(time, "MM/dd")
                    row.imWeatherIcon.setImageResource(WeatherLook.getWeatherIcon(day.wtid, false))
                    row.tvWeather.text = day.wt
                    row.tvTemp.text = "${day.tcn}°~${day.tcd}°"
                }
            }
        }
    }
}
