// Stand-in for the vendor lock screen's time formats (vendor ad SDK, not served): the clock and the date line, by the app's DateUtils.
package com.ellefen.android.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.weather.common.business.util.DateUtils as AppDateUtils

object TimeFormatUtils {
    @JvmStatic
    fun formatHourMinute(date: Date): String = SimpleDateFormat("HH:mm", Locale.CHINA).format(date)

    @JvmStatic
    fun formatDateLine(date: Date): String =
        SimpleDateFormat("MM月dd日  ", Locale.CHINA).format(date) + AppDateUtils.getChineseWeekday(date.time)
}
