package com.melrivik.xiangyu.calendar.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import androidx.fragment.app.Fragment

/**
 * The calendar page inside the calendar tab: the month, today picked. (The almanac and festival
 * content belong to the calendar's own screens.)
 */
class CalendarFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CalendarView(inflater.context)

    /** The calendar's feed ad; ads answer "no ad" here, so there is nothing to load. */
    fun loadAd() {}
}
