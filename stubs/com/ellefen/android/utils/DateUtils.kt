// Stand-in for the vendor lock screen's date helper (vendor ad SDK, not served): hands on to the app's DateUtils.
package com.ellefen.android.utils

import java.util.Calendar
import app.weather.common.business.util.DateUtils as AppDateUtils

object DateUtils {
    @JvmStatic
    fun formatDate(pattern: String): String = AppDateUtils.formatNow(pattern)

    /** [dayOfWeek] is a Calendar.DAY_OF_WEEK value. */
    @JvmStatic
    fun getChineseWeekday(dayOfWeek: Int): String =
        AppDateUtils.getChineseWeekday(Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, dayOfWeek) }.timeInMillis)
}
