// Stand-in for NCalendar's month calendar (not served): one month as six weeks of days, Sunday first, each day drawn by the app's adapter; a tap picks a day, and a day of the month before or after turns to that month.
package com.necer.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import org.joda.time.LocalDate

class MonthCalendar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnCalendarChangedListener {
        fun onCalendarChange(year: Int, month: Int, localDate: LocalDate)
    }

    interface CalendarAdapter {
        fun getCalendarItemView(context: Context): View

        fun onBindView(view: View, localDate: LocalDate, currentMonth: Boolean, selected: Boolean)
    }

    private var adapter: CalendarAdapter? = null
    private var listener: OnCalendarChangedListener? = null

    var selectedDate: LocalDate = LocalDate.now()
        private set

    init {
        orientation = VERTICAL
    }

    fun setCalendarAdapter(adapter: CalendarAdapter) {
        this.adapter = adapter
        removeAllViews()
        repeat(6) {
            val week = LinearLayout(context)
            repeat(7) { week.addView(adapter.getCalendarItemView(context), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
            addView(week)
        }
        draw()
    }

    fun setOnCalendarChangedListener(listener: OnCalendarChangedListener) {
        this.listener = listener
    }

    /** Picks [date], turning to its month, and tells the listener. */
    fun jumpDate(date: LocalDate) {
        selectedDate = date
        draw()
        listener?.onCalendarChange(date.year, date.monthOfYear, date)
    }

    private fun draw() {
        val adapter = adapter ?: return
        val first = selectedDate.withDayOfMonth(1)
        // Joda counts Monday as 1 and Sunday as 7, so this is the Sunday on or before the 1st.
        val start = first.minusDays(first.dayOfWeek % 7)
        for (i in 0 until 42) {
            val day = start.plusDays(i)
            val view = (getChildAt(i / 7) as ViewGroup).getChildAt(i % 7)
            adapter.onBindView(view, day, day.monthOfYear == first.monthOfYear, day == selectedDate)
            view.setOnClickListener { jumpDate(day) }
        }
    }
}
