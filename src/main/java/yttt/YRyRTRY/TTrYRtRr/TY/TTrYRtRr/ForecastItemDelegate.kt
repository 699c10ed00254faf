/*
 * Binds one day of the 15-day forecast into a reused row: the date, day and night icons and text,
 * the air-quality label and colour, and two temperature charts. Each chart also gets the
 * neighbouring days' values, so the segments of adjacent rows line up. Position 0 is dimmed and
 * position 1 gets the "now" background through setNowStyle. A row click reports a click event, may
 * apply a display style for positions past 1, and otherwise routes to the detail page with the
 * row's position.
 */
package yttt.YRyRTRY.TTrYRtRr.TY.TTrYRtRr

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrivik.thirdlibrary.widget.shapview.ShapeView
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder
import com.melrivik.xiangyu.R
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.melrivik.baselibrary.ext.safeList
import yttt.TtTTY.yryTTY.tyRyy.setStateColor
import app.core.common.ui.widget.chart.TemperatureChartView
import lib.weather.core.data.state.CityPageState
import app.weather.common.business.util.WeatherLook
import app.weather.common.business.util.DateUtils
import yttt.YRyRTRY.TTrYRtRr.TY.TtTTY.YtttYYt.DisplayStyle
import app.feature.main.common.config.AdSlotIds
import app.feature.main.common.config.RoutePaths
import yttt.yryTTY.TTrYRtRr.TTrYRtRr.YYRYTRy.RouterHub

/**
 * 15天预报样式
 */
open class ForecastItemDelegate : ForecastBaseAdapter() {

    override fun bindItem(holder: SmartViewHolder, item: Any, position: Int) {
        val bean = (item as WeatherBean.YbdsBean)
        // fct is parsed with the yyyy-MM-dd pattern and re-formatted as MM-dd, then dashes become
        // slashes, so the label reads MM/dd.
        holder.setText(R.id.tv_date, DateUtils.formatMillis(DateUtils.parseMillis(bean.fct, "yyyy-MM-dd"), "MM-dd").replace("-", "/"))
            .setImageResource(R.id.iv_day_weather, WeatherLook.weatherIcon(bean.wtdid, false))
            .setImageResource(R.id.iv_night_weather, WeatherLook.weatherIcon(bean.wtnid, true))
            .setText(R.id.tv_day_weather, bean.wtd)
            .setText(R.id.tv_night_weather, bean.wtn)
            .setText(R.id.tv_air_level, bean.aqiLevel)
            .setOnItemClickListener {
                // The click is reported before any early return, so it is recorded even when
                // navigation is skipped.
                CityPageState.report(AdSlotIds.Click.ITEM.id)
                // Positions 0 and 1 always navigate directly; only later rows go through the
                // config check.
                if (position > 1) {
                    holder.itemView.context?.run {
                        // When config is null or not enabled, a style with the default size is
                        // applied, and navigation still follows.
                        if (config?.isEnabled() != true) {
                            setStyle(DisplayStyle.create(this, size = DisplayStyle.defaultSize()))
                        }
                        // config is read again after setStyle; navigation is skipped only if it
                        // reports enabled at this point.
                        if (config?.isEnabled() == true) {
                            return@setOnItemClickListener
                        }
                    }
                }
                RouterHub.router()
                    .build(RoutePaths.FIT_WEATHER_ROUTE)
                    .withInt("position", position)
                    .navigation()
            }

        val airColorView = holder.findView<ShapeView>(R.id.air_color)
        // A null aqiLevel is passed as an empty string, so airColor always receives a non-null
        // level.
        WeatherLook.airColor(bean.aqiLevel ?: "", airColorView)
        airColorView.setStateColor(isHighlight())
        holder.findView<TextView>(R.id.tv_air_level).setStateColor(isHighlight())

        // The next day's day temperature is used when position + 1 is inside datas; otherwise the
        // row gets 888. For example, with 15 items, position 14 gets 888 and position 3 gets item
        // 4's tcd.
        val nextDayTemp = if (datas.size - 1 >= position + 1) {
            (if (datas.safeList().isNotEmpty() && datas.safeList().size - 1 >= position + 1) datas[position + 1] as WeatherBean.YbdsBean
            else WeatherBean.YbdsBean()).tcd
        } else 888
        // The previous day's value mirrors this: position 0 gets 888, any other row reads position
        // - 1.
        val prevDayTemp = if (position - 1 >= 0) {
            (if (datas.safeList().isNotEmpty() && datas.safeList().size - 1 >= position - 1) datas[position - 1] as WeatherBean.YbdsBean
            else WeatherBean.YbdsBean()).tcd
        } else 888
        // The point icon is set before setData, so the chart has it when the data is drawn.
        holder.findView<TemperatureChartView>(R.id.ttv_day)
            .setPointResource(R.mipmap.icon_char_point_red)
        holder.findView<TemperatureChartView>(R.id.ttv_day)
            .setData(
                holder.itemView.context.getString(R.string.weahter_15_day_line),
                dayMaxTemp(),
                dayMinTemp(),
                prevDayTemp,
                bean.tcd,
                nextDayTemp,
                position,
                false
            )

        // The night values use the same neighbour lookup as the day values, but read tcn instead
        // of tcd.
        val nextNightTemp = if (datas.size - 1 >= position + 1) {
            (if (datas.safeList().isNotEmpty() && datas.safeList().size - 1 >= position + 1) datas[position + 1] as WeatherBean.YbdsBean
            else WeatherBean.YbdsBean()).tcn
        } else 888
        val prevNightTemp = if (position - 1 >= 0) {
            (if (datas.safeList().isNotEmpty() && datas.safeList().size - 1 >= position - 1) datas[position - 1] as WeatherBean.YbdsBean
            else WeatherBean.YbdsBean()).tcn
        } else 888
        // The night chart is the same as the day chart except for a blue point, the night label
        // and a true flag.
        holder.findView<TemperatureChartView>(R.id.ttv_night)
            .setPointResource(R.mipmap.icon_char_point_blue)
        holder.findView<TemperatureChartView>(R.id.ttv_night)
            .setData(
                holder.itemView.context.getString(R.string.weahter_15_night_line),
                nightMaxTemp(),
                nightMinTemp(),
                prevNightTemp,
                bean.tcn,
                nextNightTemp,
                position,
                true
            )
        // The background and alpha are reset on every bind, so a row rebound at another position
        // does not keep the dim or highlight from earlier.
        holder.findView<ConstraintLayout>(R.id.root).run {
            setBackgroundResource(android.R.color.transparent)
            when (position) {
                0 -> alpha = .5f
                // setNowStyle sets alpha back to 1 along with the highlight background.
                1 -> setNowStyle(holder)
                else -> alpha = 1f
            }
        }
    }

    override fun setNowStyle(holder: SmartViewHolder) {
        // Subclasses can override this to change how the current-day row is marked.
        holder.findView<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_hour_weather_item_now)
        holder.findView<ConstraintLayout>(R.id.root).alpha = 1f
    }

}
