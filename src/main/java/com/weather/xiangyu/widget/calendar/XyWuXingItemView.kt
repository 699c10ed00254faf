/*
 * Renders one text line from dayGanZhi and jianXing through the calendar_wuxing string resource.
 */
package com.weather.xiangyu.widget.calendar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import base.calendar.entity.CalendarDate
import com.privovan.shunxin.R

/** The day's five phases (of its stem and its branch) and its 建除 officer. */
class XyWuXingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setDate(day: CalendarDate) {
        val stem = day.dayGanZhi[0]
        val branch = day.dayGanZhi[1]
        // Each character's index in the stem list or branch list picks the phase at that index, so
        // 甲 and 子 give "甲木 子水". dayGanZhi must start with a listed stem followed by a listed
        // branch.
        val phases = "$stem${"木木火火土土金金水水"["甲乙丙丁戊己庚辛壬癸".indexOf(stem)]} " +
            "$branch${"水土木木土火火土金金土水"["子丑寅卯辰巳午未申酉戌亥".indexOf(branch)]}"
        text = context.getString(R.string.calendar_wuxing, phases, day.jianXing)
    }
}
