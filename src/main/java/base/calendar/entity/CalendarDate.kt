/*
 * Builds a CalendarDate in one pass: of() turns the date into a Julian day number, reads the sun's
 * longitude at the day's start and end for the solar term and solar month, and derives the year,
 * month and day stems and branches by modular arithmetic. The lunar month and day come from ICU's
 * ChineseCalendar. Instances are immutable, and BaseCalendarView calls of() once per setDate.
 */
package base.calendar.entity

import android.icu.util.Calendar
import android.icu.util.ChineseCalendar
import org.joda.time.Days
import org.joda.time.LocalDate
import kotlin.math.floor
import kotlin.math.sin

/**
 * One day of the calendar: its lunar date, the solar term that begins on it, its festivals, its
 * stems and branches (干支), and its 建除 officer, which with the day's stems and branches keys the
 * almanac. Solar terms and months are taken in China's time (UTC+8).
 */
class CalendarDate(
    val localDate: LocalDate,
    val lunar: LunarDate?,
    /** The solar term that begins on this day, or "". */
    val solarTerm: String,
    /** The day's festivals, or "". */
    val holiday: String,
    /** The year and the month in stems and branches, e.g. 丙午年 庚子月. */
    val dateLabel: String,
    /** The day in stems and branches, e.g. 壬午. */
    val dayGanZhi: String,
    /** The day's 建除 officer, e.g. 建. */
    val jianXing: String,
) {
    val dayLabel: String get() = "${dayGanZhi}日"

    companion object {
        private const val STEMS = "甲乙丙丁戊己庚辛壬癸"
        private const val BRANCHES = "子丑寅卯辰巳午未申酉戌亥"
        /** From the March equinox on, 15° of the sun's longitude each. */
        private const val TERMS = "春分清明谷雨立夏小满芒种夏至小暑大暑立秋处暑白露秋分寒露霜降立冬小雪大雪冬至小寒大寒立春雨水惊蛰"
        private const val OFFICERS = "建除满平定执破危成收开闭"
        private const val MONTHS = "正二三四五六七八九十冬腊"
        private const val NUMBERS = "一二三四五六七八九十"
        private val SOLAR_FESTIVALS = mapOf(101 to "元旦", 501 to "劳动节", 1001 to "国庆节")
        private val LUNAR_FESTIVALS =
            mapOf(101 to "春节", 115 to "元宵节", 505 to "端午节", 707 to "七夕节", 815 to "中秋节", 909 to "重阳节", 1208 to "腊八节")

        fun of(date: LocalDate): CalendarDate {
            // Offset so that 2000-01-01 gives 2451545, the value sunLongitude's t counts from.
            val julianDay = Days.daysBetween(LocalDate(1970, 1, 1), date).days + 2440588
            // The sun's longitude when the day begins and ends in China's time.
            val start = sunLongitude(julianDay - 0.5 - 8 / 24.0)
            val end = sunLongitude(julianDay + 0.5 - 8 / 24.0)
            val term = floor(end / 15).toInt()
            // A term is named only when a 15° boundary falls within the day: start 269.8 and end
            // 270.4 give floors 17 and 18, so TERMS from 36 to 38 gives 冬至.
            val solarTerm = if (term != floor(start / 15).toInt()) TERMS.substring(term * 2, term * 2 + 2) else ""

            // Solar months begin at the odd terms, the first (寅) at 立春 (315°); the day a term
            // falls on belongs to the new month.
            val month = floor((end - 315 + 360) % 360 / 30).toInt()
            // Before 立春 the year is still the last one: on 2000-01-01 the month index is 10, so
            // the year is 1999, 己卯.
            val year = if (date.monthOfYear <= 2 && month >= 10) date.year - 1 else date.year
            val yearStem = (year - 4).mod(10)
            // For 2000-01-01, yearStem 5 gives (0 + 2 + 10) % 10 = 2, 丙, and monthBranch (10 + 2)
            // % 12 = 0, 子, so the month is 丙子月.
            val monthStem = (yearStem % 5 * 2 + 2 + month) % 10
            val monthBranch = (month + 2) % 12
            // Index in the 60-day cycle: 2000-01-01 gives (2451545 + 49) % 60 = 54, whose stem 4
            // and branch 6 make 戊午.
            val day = (julianDay + 49) % 60

            val chinese = ChineseCalendar(date.toDate())
            val lunarMonth = chinese.get(Calendar.MONTH) + 1
            val lunarDay = chinese.get(Calendar.DAY_OF_MONTH)
            val leap = chinese.get(Calendar.IS_LEAP_MONTH) == 1
            val lunar = LunarDate(
                (if (leap) "闰" else "") + MONTHS[lunarMonth - 1] + "月",
                when (lunarDay) {
                    // Days other than 10, 20 and 30 take 初, 十 or 廿 by tens plus a digit, e.g. 15
                    // gives 十五 and 21 gives 廿一. The round tens are spelled out because their digit
                    // index would be -1.
                    10 -> "初十"
                    20 -> "二十"
                    30 -> "三十"
                    else -> "初十廿"[lunarDay / 10].toString() + NUMBERS[lunarDay % 10 - 1]
                }
            )
            // Keyed month * 100 + day, so 8/15 is 815. A leap month is skipped for lunar festivals
            // so the repeated month doesn't mark them again.
            val festivals = listOfNotNull(
                SOLAR_FESTIVALS[date.monthOfYear * 100 + date.dayOfMonth],
                if (leap) null else LUNAR_FESTIVALS[lunarMonth * 100 + lunarDay]
            )
            // The officer counts from 建 on days whose branch equals the month's: 2000-01-01 has
            // branches 6 and 0, giving index 6, 破.
            return CalendarDate(
                date, lunar, solarTerm, festivals.joinToString(" "),
                "${STEMS[yearStem]}${BRANCHES[(year - 4).mod(12)]}年 ${STEMS[monthStem]}${BRANCHES[monthBranch]}月",
                "${STEMS[day % 10]}${BRANCHES[day % 12]}",
                OFFICERS[(day % 12 - monthBranch + 12) % 12].toString()
            )
        }

        /** The sun's apparent longitude in degrees at a Julian date (low-precision solar theory). */
        private fun sunLongitude(julianDate: Double): Double {
            // t is Julian centuries from 2451545.0; mod keeps the result in [0, 360), which the
            // month index relies on.
            val t = (julianDate - 2451545.0) / 36525
            val anomaly = Math.toRadians(357.52911 + 35999.05029 * t)
            val center = (1.914602 - 0.004817 * t) * sin(anomaly) + 0.019993 * sin(2 * anomaly) + 0.000289 * sin(3 * anomaly)
            val node = Math.toRadians(125.04 - 1934.136 * t)
            return (280.46646 + 36000.76983 * t + center - 0.00569 - 0.00478 * sin(node)).mod(360.0)
        }
    }
}
