/*
 * Builds the almanac head in code as three stacked TextViews and fills them from one CalendarDate
 * in setDate.
 */
package com.weather.xiangyu.widget.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.weather.common.business.util.DateUtils
import base.calendar.entity.CalendarDate
import com.privovan.shunxin.R
import java.text.SimpleDateFormat

/** Head of the almanac: the lunar date, the date and weekday, and the day in stems and branches. */
class XyAlmanacTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * line() adds each view to this layout as it is built, so the order of these three
     * declarations is the top-to-bottom order on screen.
     */
    private val lunar = line(26f, R.color.calendar_accent)
    private val date = line(15f, R.color.calendar_text)
    private val ganZhi = line(14f, R.color.calendar_text_other)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val pad = resources.getDimensionPixelSize(R.dimen.calendar_pad)
        setPadding(pad, pad, pad, pad)
    }

    private fun line(size: Float, color: Int) = TextView(context).apply {
        textSize = size
        setTextColor(context.getColor(color))
        this@XyAlmanacTitleView.addView(this)
    }

    fun setDate(day: CalendarDate) {
        val time = day.localDate.toDate()
        lunar.text = "${day.lunar?.lunarMonth}${day.lunar?.lunarDay}"
        date.text = "${SimpleDateFormat("yyyy年MM月dd日").format(time)} ${DateUtils.getChineseDayOfWeek(time.time)}"
        // Empty labels are filtered out before joining, so a day with no solar term and no holiday
        // shows just dateLabel and dayLabel, one space apart.
        ganZhi.text = listOf(day.dateLabel, day.dayLabel, day.solarTerm, day.holiday).filter { it.isNotEmpty() }.joinToString(" ")
    }
}
