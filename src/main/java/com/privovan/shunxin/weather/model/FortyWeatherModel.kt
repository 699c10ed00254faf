/*
 * loadForty fetches in viewModelScope. An exception, a non-200 code, null data or an empty day
 * list sets failed; otherwise buildPages fills the page lists and pageCount before either live
 * data is set, so observers always read ready pages.
 */
package com.privovan.shunxin.weather.model

import androidx.lifecycle.viewModelScope
import base.calendar.entity.CalendarDate
import com.melrivik.baselibrary.livedata.SafeMutableLiveData
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.net.WeatherApi
import com.privovan.shunxin.information.bean.FortyCalendarInfo
import com.privovan.shunxin.weather.net.bean.FortyWeatherBean
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

/**
 * The 40 days of a region from the weather API, laid out as the calendar pages of the months they
 * touch (two or three). The answer also becomes the app-wide 40-day data the city page shows.
 */
class FortyWeatherModel : BaseViewModel() {
    /**
     * Three fixed lists reused on every load; pageCount says how many of them hold a month.
     */
    var firstPageData = mutableListOf<FortyCalendarInfo>()
    var secondPageData = mutableListOf<FortyCalendarInfo>()
    var thirdPageData = mutableListOf<FortyCalendarInfo>()
    var pageCount = 0
    val fortyData = SafeMutableLiveData<FortyWeatherBean>()
    /** True once a request failed: the region has no 40 days. */
    val failed = SafeMutableLiveData<Boolean>()

    fun loadForty(regioncode: String) {
        viewModelScope.launch {
            val bean = runCatching { WeatherApi.forty(regioncode) }.getOrNull()?.takeIf { it.code == 200 }?.data
            if (bean == null || bean.ybds.isNullOrEmpty()) {
                failed.value = true
                return@launch
            }
            buildPages(bean)
            WeatherApp.appModel.fortyWeatherData.value = bean
            fortyData.value = bean
        }
    }

    /** Each month from the first day's to the last day's: blanks up to its first weekday, then its days. */
    private fun buildPages(bean: FortyWeatherBean) {
        // Keys are fct strings, matched below against LocalDate.toString, so fct must be in
        // yyyy-MM-dd form for a day to be found.
        val days = bean.ybds.orEmpty().associateBy { it.fct }
        val first = LocalDate.parse(bean.ybds!!.first().fct)
        val last = LocalDate.parse(bean.ybds!!.last().fct)
        val today = LocalDate.now()
        val pages = listOf(firstPageData, secondPageData, thirdPageData)
        pages.forEach { it.clear() }
        var month = first.withDayOfMonth(1)
        pageCount = 0
        // For example, 40 days from day 25 of a 31-day month, with a 30-day month next, end on day
        // 3 of the third month, giving three pages.
        while (!month.isAfter(last) && pageCount < pages.size) {
            val page = pages[pageCount++]
            // Joda counts Monday as 1 and Sunday as 7, so % 7 gives Sunday 0; a month starting on
            // a Wednesday gets 3 blanks.
            repeat(month.dayOfWeek % 7) { page.add(FortyCalendarInfo()) }
            var day = month
            // Every day of the month is added, including days outside the 40, and those get a null
            // ybds.
            while (day.monthOfYear == month.monthOfYear) {
                val lunarDay = CalendarDate.of(day).lunar?.lunarDay.orEmpty()
                page.add(FortyCalendarInfo().apply {
                    year = day.year
                    this.month = day.monthOfYear
                    dayOfMonth = day.dayOfMonth
                    // The first lunar day "初一" is stored as 01; other names are kept as
                    // CalendarDate returns them.
                    yinli = if (lunarDay == "初一") "01" else lunarDay
                    ybds = days[day.toString()]
                    isToday = day == today
                })
                day = day.plusDays(1)
            }
            month = month.plusMonths(1)
        }
    }
}
