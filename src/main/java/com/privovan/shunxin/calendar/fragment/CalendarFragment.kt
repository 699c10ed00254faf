/*
 * Keeps one picked day in the shared dateData LiveData and routes every change through it. A pick
 * in the month calendar writes the day, the observer calls showDay, and showDay moves the
 * calendar, the day card and the almanac to match. While its view exists, the fragment also
 * publishes its MonthCalendar as calendarLayout. LunarDayAdapter draws each day cell.
 */
package com.privovan.shunxin.calendar.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.feature.main.common.config.RoutePaths
import base.calendar.entity.CalendarDate
import com.alibaba.android.arouter.launcher.ARouter
import com.melrivik.xiangyu.calendar.db.CalendarDatabase
import com.necer.calendar.MonthCalendar
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.FragmentCalendarBinding
import com.privovan.shunxin.weather.ext.appViewModel
import kotlinx.coroutines.launch
import lib.weather.core.ad.AdSlots
import lib.weather.core.ad.config.AdSizeConfig
import org.joda.time.LocalDate

/**
 * The calendar page: the month with each day's lunar date, solar term or festival, the picked
 * day's card, its almanac (a tap opens the almanac screen) and a feed ad. The picked day is the
 * app-wide dateData, so every calendar page and the almanac screen show the same day.
 */
class CalendarFragment : Fragment() {

    private var _binding: FragmentCalendarBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so only code that runs during the
     * view's lifetime may read it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentCalendarBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val calendar = binding.calendar
        appViewModel().calendarLayout = calendar
        calendar.setCalendarAdapter(LunarDayAdapter())
        calendar.setOnCalendarChangedListener { year, month, localDate ->
            binding.tvMonth.text = getString(R.string.calendar_month, year, month)
            // setValue must run on the main thread; the observer then calls showDay.
            appViewModel().dateData.value = localDate
        }
        // The observer is tied to the view's lifecycle, and LiveData delivers an already-set value
        // as soon as the view starts.
        appViewModel().dateData.observe(viewLifecycleOwner) { showDay(it) }
        binding.yiji.setOnClickListener {
            ARouter.getInstance().build(RoutePaths.ALMANAC_ROUTE).navigation(requireContext())
        }
        calendar.jumpDate(appViewModel().dateData.value ?: LocalDate.now())
        loadAd()
    }

    /** Shows [date] in the month, its card and its almanac. */
    private fun showDay(date: LocalDate) {
        // Another calendar page may have picked the day.
        if (date != binding.calendar.selectedDate) binding.calendar.jumpDate(date)
        binding.srlCalendar.setDate(date)
        // The date check after the lookup drops a stale result. If the user picks the 3rd and then
        // quickly the 4th, only the 4th's almanac is shown, whichever lookup finishes last.
        viewLifecycleOwner.lifecycleScope.launch {
            val almanac = CalendarDatabase.almanac(CalendarDate.of(date))
            if (appViewModel().dateData.value == date) binding.yiji.setData(almanac)
        }
    }

    /** Shows the picked day again, with the weather loaded since. */
    fun refresh() {
        // Does nothing while no day is set.
        appViewModel().dateData.value?.let { showDay(it) }
    }

    fun loadAd() {
        binding.advMaterialView.loadAd(AdSlots.defaultSlot(), AdSizeConfig.width() - 24)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared reference only if it still points at this calendar, so a newer
        // calendar page that has registered since keeps its reference.
        if (appViewModel().calendarLayout == binding.calendar) appViewModel().calendarLayout = null
        _binding = null
    }

    /** A day of the month: its number, and its festival, solar term or lunar day (the month on the 1st). */
    private class LunarDayAdapter : MonthCalendar.CalendarAdapter {
        override fun getCalendarItemView(context: Context): View =
            LayoutInflater.from(context).inflate(R.layout.item_calendar_day, null)

        override fun onBindView(view: View, localDate: LocalDate, currentMonth: Boolean, selected: Boolean) {
            val day = CalendarDate.of(localDate)
            val lunar = day.lunar!!
            val dayText = view.findViewById<TextView>(R.id.tv_day)
            val lunarText = view.findViewById<TextView>(R.id.tv_lunar)
            dayText.text = localDate.dayOfMonth.toString()
            // split keeps only the first name of a space-separated holiday text. An empty holiday
            // falls back to the solar term, then to the lunar date.
            lunarText.text = day.holiday.split(" ")[0].ifEmpty {
                day.solarTerm.ifEmpty { if (lunar.lunarDay == "初一") lunar.lunarMonth else lunar.lunarDay }
            }
            val context = view.context
            // 0 clears any highlight set when this view was bound earlier as the selected day.
            view.setBackgroundResource(if (selected) R.drawable.calendar_day_selected else 0)
            dayText.setTextColor(context.getColor(
                if (selected) R.color.calendar_bg else if (currentMonth) R.color.calendar_text else R.color.calendar_text_other))
            // Selection takes priority over month. The lunar line is accented only for
            // current-month days that have a holiday or solar term.
            lunarText.setTextColor(context.getColor(
                if (selected) R.color.calendar_bg else if (!currentMonth) R.color.calendar_text_other
                else if (day.holiday.isEmpty() && day.solarTerm.isEmpty()) R.color.calendar_text_other else R.color.calendar_accent))
        }
    }
}
