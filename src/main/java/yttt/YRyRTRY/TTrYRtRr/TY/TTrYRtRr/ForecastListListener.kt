/*
 * Binds one YbdsBean to a 15-day list row.
 */
package yttt.YRyRTRY.TTrYRtRr.TY.TTrYRtRr

import app.weather.common.business.util.WeatherLook
import app.weather.common.business.util.DateUtils
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder
import com.melrivik.xiangyu.R
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * 15天预报列表样式: date, day weather and the night~day temperatures.
 */
class ForecastListListener : ForecastBaseAdapter() {
    override fun bindItem(holder: SmartViewHolder, item: Any, position: Int) {
        // Items must be YbdsBean; other types throw ClassCastException.
        val bean = item as WeatherBean.YbdsBean
        // fct is read as yyyy-MM-dd and rewritten as MM/dd. The range puts tcn first, so tcn 18
        // and tcd 25 show 18°~25°.
        holder.setText(R.id.tv_date, DateUtils.formatMillis(DateUtils.parseMillis(bean.fct, "yyyy-MM-dd"), "MM/dd"))
            .setImageResource(R.id.iv_day_weather, WeatherLook.weatherIcon(bean.wtdid, false))
            .setText(R.id.tv_day_weather, bean.wtd)
            .setText(R.id.tv_temp, "${bean.tcn}°~${bean.tcd}°")
    }
}
