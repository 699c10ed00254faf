/*
 * Fills a calendar day view from a CalendarDate: lunar text, solar term, festival label, date
 * labels, and a weather summary found by day in the current city's forecast. The llYiji row is
 * hidden once at construction. bindDay sets each label's visibility again on every call, so a
 * reused view never keeps the previous day's state.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import base.calendar.entity.CalendarDate
import base.calendar.entity.LunarDate
import com.melrivik.baselibrary.ext.setVisible
import lib.weather.core.data.state.CityPageState
import app.weather.common.business.util.WeatherLook
import app.weather.common.business.util.DateUtils
import base.weather.core.widget.calendarview.BaseCalendarView
import org.joda.time.LocalDate
import java.text.SimpleDateFormat

class XySrlCalendar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseCalendarView(context, attrs, defStyleAttr) {

    init {
        binding.llYiji.setVisible(false)
    }


    override fun bindDay(calendarDate: CalendarDate, localDate: LocalDate?, festivals: String) {
        //初始化文案
        binding.tvCalendarLunar.text = "${(calendarDate.lunar ?: LunarDate()).lunarMonth}${
            (calendarDate.lunar ?: LunarDate()).lunarDay
        }"
        //24节气
        binding.tvSolarTerm.setVisible(!calendarDate.solarTerm.isNullOrEmpty())
        binding.tvSolarTerm.text = calendarDate.solarTerm

        // An empty festivals string makes the label INVISIBLE rather than GONE, so it keeps its
        // space and the rows around it do not shift from day to day.
        if (festivals.isEmpty()) {
            binding.tvCalendarGz.visibility = INVISIBLE
        } else {
            binding.tvCalendarGz.visibility = VISIBLE
            binding.tvCalendarGz.text = festivals
        }

        //初始化真实日期
        binding.tvCalendarDate.text = "${calendarDate.dateLabel} ${calendarDate.dayLabel}"

        // The Joda LocalDate becomes a java.util.Date at the start of that day in the default
        // zone, and the forecast key and all three date labels below use it.
        val date = calendarDate.localDate.toDate()

        // Reads the current city's cached weather without waiting; if it is null, or no
        // prediction's fct equals this day as yyyy-MM-dd, the else branch shows tvTips instead.
        val weather = CityPageState.current().currentWeather().value?.weather?.prediction?.find {
            it.fct == SimpleDateFormat("yyyy-MM-dd").format(date)
        }

        if (weather != null) {
            binding.llWeather.visibility = VISIBLE
            binding.tvTips.visibility = GONE

            binding.ivWeather.setImageResource(WeatherLook.getWeatherIconRes(weather.wtid))
            binding.tvTemp.text = weather.tcr
            binding.tvWeather.text = weather.wt
            binding.tvWdir.text = weather.wdir
            binding.tvWs.text = weather.ws
        } else {
            binding.llWeather.visibility = GONE
            binding.tvTips.visibility = VISIBLE
        }

        binding.tvWeek.text = DateUtils.getChineseDayOfWeek(date.time)
        binding.tvDate.text = SimpleDateFormat("MM月dd日").format(date)
        binding.tvDate2.text = SimpleDateFormat("yyyy.MM.dd").format(date)
    }

}
