/*
 * Binds one YbhsBean per hour row.
 */
package core.view.base.widget.listener

import app.weather.common.business.util.WeatherLook
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder
import com.melrivik.baselibrary.widget.smartlayout.listener.SmartDataListener
import com.privovan.shunxin.databinding.ItemHourWeatherCardBinding
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * Binds one hour of the 24-hour card: time (HH:mm of fct), weather icon, temperature.
 */
class HourSmartListener : SmartDataListener() {
    override fun onBindItem(holder: SmartViewHolder, item: Any, posi: Int) {
        // Every item in this list must be a YbhsBean; anything else throws ClassCastException.
        val hour = item as WeatherBean.YbhsBean
        val row = ItemHourWeatherCardBinding.bind(holder.itemView)
        // For an fct laid out as yyyy-MM-dd HH:mm…, characters 11 to 15 are HH:mm; anything
        // shorter than 16 characters is shown whole.
        row.time.text = if (hour.fct.length >= 16) hour.fct.substring(11, 16) else hour.fct
        row.temp.text = hour.tc + "°"
        row.weather.setImageResource(WeatherLook.getWeatherIconRes(hour.wtid))
    }
}
