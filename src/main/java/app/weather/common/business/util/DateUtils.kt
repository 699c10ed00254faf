/*
 * Converts between epoch milliseconds, Date objects and date-time strings, and derives from them
 * day differences, weekday and relative-day labels, time-of-day range checks and duration text.
 * Methods that read calendar fields use the device default time zone unless they pin Asia/Shanghai
 * or GMT+8. Day counting runs through one chain: timestamps are formatted to yyyy-MM-dd and parsed
 * back to local midnight, daysBetweenDates subtracts the two, and signedDaysBetween feeds the
 * relative-day labels. The object keeps no mutable state, and its only field is the numeral table
 * used for month names.
 */
package app.weather.common.business.util

import android.text.format.Time
import com.melrivik.baselibrary.ext.orDefault
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs

/**
 * 时间工具
 **/
object DateUtils {

    // 数字数组
    private val CHINESE_NUMERALS = arrayOf("零", "一", "二", "三", "四", "五", "六",
        "七", "八", "九", "十", "十一", "十二")

    /** 按时区计算自1970年起的天数 */
    private fun dayNumber(
        epochMillis: Long,
        zone: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")
    ): Long {
        // The zone offset at that instant, daylight saving included, shifts UTC millis to local
        // wall-clock millis before whole days are counted. For example, epoch 0 in a +8h zone
        // gives 28,800,000 / 86,400,000 = day 0.
        val offset = zone.getOffset(epochMillis)
        return (epochMillis + offset) / 86_400_000L
    }

    /** 距周日的天数（周日为0，周六为6） */
    fun weekendOffset(timeStamp: Long): Int {
        // Starts at 0, so when the weekday is Sunday, or when reading the calendar throws, the
        // method returns 0.
        var daysFromSunday = 0
        return try {
            // Uses a Calendar in the default zone, so the weekday is the one seen on the device.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeStamp
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            // Clearing the time fields leaves the date unchanged, so the result depends only on
            // the weekday in the default zone. Friday returns 5 at once; every other day falls
            // through to daysFromSunday.
            if (calendar[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY) {
                daysFromSunday = 6
            }
            try {
                if (calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
                    daysFromSunday = 0
                }

                try {
                    if (calendar[Calendar.DAY_OF_WEEK] == Calendar.MONDAY) {
                        daysFromSunday = 1
                    }
                    try {
                        if (calendar[Calendar.DAY_OF_WEEK] == Calendar.TUESDAY) {
                            daysFromSunday = 2
                        }
                        try {
                            if (calendar[Calendar.DAY_OF_WEEK] == Calendar.WEDNESDAY) {
                                daysFromSunday = 3
                            }
                            try {
                                if (calendar[Calendar.DAY_OF_WEEK] == Calendar.THURSDAY) {
                                    daysFromSunday = 4
                                }
                                try {
                                    if (calendar[Calendar.DAY_OF_WEEK] == Calendar.FRIDAY) {
                                        return 5
                                    }
                                } catch (e:Exception) {

                                }
                            } catch (e:Exception) {

                            }
                        } catch (e:Exception) {

                        }
                    } catch (e:Exception) {

                    }
                } catch (e:Exception) {

                }
            } catch (e:Exception) {

            }
            daysFromSunday
        } catch (e: Exception) {
            daysFromSunday
        }
    }

    /** yyyy-mm-dd hh:mm to hh:mm */
    fun timeHourMinute(dateTime: String): String? {
        return try {
            // Takes characters 11 through 15, the HH:mm after the space in "yyyy-MM-dd HH:mm". A
            // shorter string throws, and the method returns "".
            dateTime.substring(11, 16)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /** 计算两时间差天数绝对值 */
    @Throws(ParseException::class)
    fun dayDifferenceAbs(start: Long, end: Long): Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // Formatting to yyyy-MM-dd and parsing it back drops the time of day, so only calendar
        // dates in the default zone are compared.
        val startDate = sdf.parse(formatMillis(start, "yyyy-MM-dd"))
        val endDate = sdf.parse(formatMillis(end, "yyyy-MM-dd"))
        // The sign is dropped, so the argument order does not matter.
        return abs(daysBetweenDates(startDate, endDate))
    }

    /** 根据时分计算时间戳 */
    fun timeOfDayMillis(anchorMillis: Long, hour: Int, minute: Int): Long {
        // The calendar is in GMT+8, so the anchor's date is taken as seen in GMT+8. An anchor at
        // 20:00 UTC is already 04:00 the next day there, so hour 9 lands on that next date.
        val cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        cal.timeInMillis = anchorMillis
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    /** 获取两个时间差天数 */
    @Throws(ParseException::class)
    fun daysBetweenDates(smdate: Date, bdate: Date): Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // Each Date is formatted and parsed again, which moves it to midnight of its date in the
        // default zone.
        val sd = sdf.parse(sdf.format(smdate))
        val bd = sdf.parse(sdf.format(bdate))

        val cal = Calendar.getInstance()
        cal.time = sd

        val time1 = cal.timeInMillis
        cal.time = bd
        val time2 = cal.timeInMillis
        // The result is positive when bdate is the later date. Whole days come from integer
        // division, which truncates toward zero.
        val betweenDays = (time2 - time1) / (1000 * 3600 * 24)

        // Converts the Long quotient to Int by way of its decimal text.
        return betweenDays.toString().toInt()
    }

    /** 获取中文月份 */
    fun getChineseMonth(): String {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so adding 1 gives an index from 1 to 12 into the numeral
        // table, and 0 is never used here.
        return CHINESE_NUMERALS[calendar.get(Calendar.MONTH) + 1]
    }

    /** 获取时间字符串 */
    fun formatMillis(timestamp: Long, format: String = ""): String {
        // An empty format falls back to the full date-time pattern. Formatting uses the default
        // zone.
        return SimpleDateFormat(if (format.isEmpty()) "yyyy-MM-dd HH:mm:ss" else format).format(
            timestamp
        )
    }

    /**
     * Passes straight through to isSameLocalDay with the Asia/Shanghai zone.
     */
    fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean = isSameLocalDay(timestamp1, timestamp2)

    /**
     * Passes through to dayDifferenceAbs, so the result is never negative.
     */
    fun daysBetween(start: Long, end: Long): Int = dayDifferenceAbs(start, end)

    /** 是否同一天 */
    fun isSameLocalDay(
        timestamp1: Long,
        timestamp2: Long,
        zone: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")
    ): Boolean {
        // Two instants 24 hours or more apart are rejected before any day numbers are computed.
        // For 23:00 and 01:00 the next morning in the zone, the gap is 2 hours but the day numbers
        // differ, so the result is false.
        val diff = timestamp1 - timestamp2
        return diff < 86_400_000L && diff > -86_400_000L &&
                dayNumber(timestamp1, zone) == dayNumber(timestamp2, zone)
    }

    /** 按格式解析日期字符串，格式为空时使用默认格式 */
    fun parseDate(
        data: String,
        format: String = "",
    ): Date? {
        // A string that does not match the pattern is not caught here, and the ParseException
        // reaches the caller.
        return SimpleDateFormat(format.orDefault("yyyy-MM-dd HH:mm:ss")).parse(data)
    }

    /** 将日期字符串从一种格式转换为另一种格式，失败时返回空字符串 */
    fun convertDateFormat(
        date: String,
        inputFormat: String,
        outputFormat: String
    ): String {
        return try {
            val sdfInput = SimpleDateFormat(inputFormat.orDefault("yyyy-MM-dd HH:mm:ss"))
            // The output goes through formatMillis, so an empty outputFormat gives yyyy-MM-dd
            // HH:mm:ss. Any exception from parsing or formatting returns "".
            formatMillis(sdfInput.parse(date).time, outputFormat)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /** 获取当前小时 */
    fun getCurrentHour(): Int {
        val ca = Calendar.getInstance()
        return ca[Calendar.HOUR_OF_DAY]
    }

    /** 判断时间是否在开始和结束时间之间（含两端） */
    fun isInTimeRange(nowTime: Date, startTime: Date, endTime: Date): Boolean {
        // Calendar.after and before are strict, so instants equal to either bound are accepted
        // here first.
        if (nowTime == startTime || nowTime == endTime) {
            return true
        }
        val date = Calendar.getInstance()
        date.time = nowTime

        //设置开始时间
        val begin = Calendar.getInstance()
        begin.time = startTime

        //设置结束时间
        val end = Calendar.getInstance()
        end.time = endTime

        //处于开始时间之后，和结束时间之前的判断
        return date.after(begin) && date.before(end)
    }

    /** 获取星期几 */
    fun getChineseDayOfWeek(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.time = Date(time)
        // Saturday is the only day left for the else branch.
        return when (calendar[Calendar.DAY_OF_WEEK]) {
            Calendar.SUNDAY -> "星期日"
            Calendar.MONDAY -> "星期一"
            Calendar.TUESDAY -> "星期二"
            Calendar.WEDNESDAY -> "星期三"
            Calendar.THURSDAY -> "星期四"
            Calendar.FRIDAY -> "星期五"
            else -> "星期六"
        }
    }

    /** 获取差值天数 */
    @Throws(ParseException::class)
    fun signedDaysBetween(timeStamp1: Long, timeStamp2: Long): Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val sd = sdf.parse(formatMillis(timeStamp1, "yyyy-MM-dd"))
        val bd = sdf.parse(formatMillis(timeStamp2, "yyyy-MM-dd"))
        // The result is positive when timeStamp2 falls on a later calendar date than timeStamp1.
        // Callers pass the past time first and now second, so past dates give positive counts.
        return daysBetweenDates(sd, bd)
    }

    /** 计算日期差异 */
    fun relativeDayName(time: Long): String {
        // This counts calendar dates, not 24-hour spans: 23:00 yesterday gives 1 (昨天) at 01:00,
        // two dates back or more gives 前天, and future times give 0 or less (今天).
        val days = signedDaysBetween(time, System.currentTimeMillis())
        // A count of 2 or more gives 前天, 1 gives 昨天, and anything lower gives 今天.
        return if (days > 1) {
            "前天"
        } else if (days > 0) {
            "昨天"
        } else {
            "今天"
        }
    }

    /** Now in seconds, as the ad counters store their times. */
    fun currentTime(): Long = System.currentTimeMillis() / 1000

    /** 计算时间是否是今天 */
    fun isToday(`when`: Long): Boolean {
        // The android.text.format.Time objects use the default zone, so "today" is the device's
        // local date.
        val time = Time()
        time.setToNow()

        val timeWhen = Time()
        timeWhen.set(`when`)
        // Year, month and day of month must all match, so the same date in another year is not
        // today.
        return timeWhen.year == time.year && timeWhen.month == time.month
                && timeWhen.monthDay == time.monthDay
    }

    /** 获取中文日期 */
    fun relativeDayOrWeekday(timeStamp: Long): String {
        // Calendar dates are compared, years included, so 31 Dec seen on 1 Jan is 昨天.
        val days = signedDaysBetween(timeStamp, System.currentTimeMillis())
        return when {
            // Future dates, which give negative counts, and dates two or more days back fall
            // through to the short weekday name.
            days == 0 -> "今天"
            days == 1 -> "昨天"
            else -> getChineseWeekday(timeStamp)
        }
    }

    /** 格式化毫秒时间为00:00:00格式 */
    fun formatDurationColon(timeMs: Long): String {
        val timeBuilder = StringBuilder()
        // Whole hours are not capped at 24. Values of 10 or more are printed as they are, and
        // smaller ones get a leading zero.
        val hours = (timeMs / (1000 * 60 * 60))
        if (hours >= 10) {
            timeBuilder.append(hours)
            timeBuilder.append(":")
        } else {
            if (hours > 0) {
                timeBuilder.append("0" + hours)
                timeBuilder.append(":")
            } else {
                timeBuilder.append("00").append(":")
            }
        }

        // Only the remainder after whole hours is used for minutes, and the remainder after whole
        // minutes for seconds. For example, 3,725,000 ms gives 1 h, 2 min and 5 s, printed as
        // "01:02:05".
        val hourMs = timeMs % (1000 * 60 * 60)
        val minutes = ((hourMs) / (1000 * 60))
        if (minutes >= 10) {
            timeBuilder.append(minutes)
            timeBuilder.append(":")
        } else {
            if (minutes > 0) {
                timeBuilder.append("0" + minutes)
                timeBuilder.append(":")
            } else {
                timeBuilder.append("00").append(":")
            }
        }
        val minMs = hourMs % (1000 * 60)
        val second = ((minMs) / 1000)
        if (second >= 10) {
            timeBuilder.append(second)
        } else {
            if (second > 0) {
                timeBuilder.append("0" + second)
            } else {
                timeBuilder.append("00")
            }
        }
        return timeBuilder.toString()
    }

    /** 判断日期是否在两个时间范围内 */
    fun isInstallInRange(
        installDate: Long,
        newInstallStart: String,
        newInstallEnd: String,
    ): Boolean {
        return try {
            // Both bounds are given as yyyyMMdd strings and are parsed in the default zone.
            val format = SimpleDateFormat("yyyyMMdd")
            val calendar = Calendar.getInstance()
            //开始时间
            val startDate: Date = format.parse(newInstallStart)
            calendar.time = startDate
            //时分毫秒归零
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.MILLISECOND] = 0
            val startMillis = calendar.timeInMillis
            //结束时间
            val endDate: Date = format.parse(newInstallEnd)
            calendar.time = endDate
            //时分设为23:59
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            // The upper bound is 23:59:59.999 on the end day and both bounds are included, so the
            // range covers whole days.
            calendar[Calendar.SECOND] = 59
            calendar[Calendar.MILLISECOND] = 999
            val endMillis = calendar.timeInMillis
            // A bound that cannot be parsed throws, which is caught below and returns false.
            installDate >= startMillis && installDate <= endMillis
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** 判断两日期是否同一年份 */
    fun isSameYear(
        timestamp1: Long,
        timestamp2: Long,
        zone: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")
    ): Boolean {
        // Only the four-digit year in the given zone is compared, so 23:30 UTC on the last day of
        // a year already counts as the next year in a +8h zone.
        val format = SimpleDateFormat("yyyy").apply { timeZone = zone }
        val formatDate1 = format.format(timestamp1)
        val formatDate2 = format.format(timestamp2)
        return formatDate1.equals(formatDate2)
    }

    /** 获取周几 */
    fun getChineseWeekday(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.time = Date(time)
        return when (calendar[Calendar.DAY_OF_WEEK]) {
            Calendar.MONDAY -> "周一"
            Calendar.TUESDAY -> "周二"
            Calendar.WEDNESDAY -> "周三"
            Calendar.THURSDAY -> "周四"
            Calendar.FRIDAY -> "周五"
            Calendar.SATURDAY -> "周六"
            else -> "周日"
        }
    }

    /**
     * Passes straight through to parseMillis.
     */
    fun parseToMillis(date: String?, format: String = ""): Long = parseMillis(date, format)

    /** 将字符串时间转为时间戳 */
    fun parseMillis(date: String?, format: String = ""): Long {
        return try {
            val sdf = SimpleDateFormat(format.orDefault("yyyy-MM-dd HH:mm:ss"))
            // A null or unmatched string throws, which is caught and returns 0L, so 0 also means
            // failure to callers.
            sdf.parse(date).time
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    /** 判断当前时间是否在xx:xx时间范围内（不带日期的时分） */
    fun isNowInTimeRange(nowTime: Date, begin: String, end: String): Boolean {
        val sdf = SimpleDateFormat("HH:mm")
        return try {
            // Formatting to HH:mm and parsing it back drops the date, so all three values fall on
            // the same epoch day and only hours and minutes are compared.
            val nowString = sdf.format(nowTime) //不带日期的时间

            //当前时间的时分
            val date: Date = sdf.parse(nowString)

            //开始时间的时分
            val beginDate = sdf.parse(begin)

            //结束时间的时分
            val endDate = sdf.parse(end)


            val calDate = Calendar.getInstance()
            calDate.time = date

            val beginCal = Calendar.getInstance()
            beginCal.time = beginDate

            val endCal = Calendar.getInstance()
            endCal.time = endDate

            //判断当前时间是否在时间范围内
            (calDate.after(beginCal)) && (calDate.before(endCal))
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** 时间戳获取当前小时 */
    fun getHourOfDay(mTime: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.time = Date(mTime)
        return calendar[Calendar.HOUR_OF_DAY]
    }

    /** 根据时分计算当前时间戳 */
    fun todayTimeMillis(hour: Int, minute: Int): Long {
        // The calendar is in GMT+8, so the result is that hour and minute on the current GMT+8
        // date, whatever the device zone.
        val cal: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        cal.timeInMillis = System.currentTimeMillis()
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    /** 判断当前时间是否在时分区间内 */
    fun isNowBetween(begin: String, end: String): Boolean {
        val sdf = SimpleDateFormat("HH:mm")
        try {
            // Works like isNowInTimeRange, with the current time taken from Date().
            val now = sdf.format(Date())
            val date: Date = sdf.parse(now)
            val beginDate: Date = sdf.parse(begin)
            val endDate: Date = sdf.parse(end)
            val calDate = Calendar.getInstance()
            calDate.time = date
            val beginCal = Calendar.getInstance()
            beginCal.time = beginDate
            val endCal = Calendar.getInstance()
            endCal.time = endDate
            return (calDate.after(beginCal)) && (calDate.before(endCal))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /** 判断时分字符串是否在区间内 */
    fun isTimeBetween(now: String, begin: String, end: String): Boolean {
        val sdf = SimpleDateFormat("HH:mm")
        try {
            // Like isNowBetween, but the compared time comes in as an HH:mm string. A string that
            // cannot be parsed returns false.
            val date: Date = sdf.parse(now)
            val beginDate: Date = sdf.parse(begin)
            val endDate: Date = sdf.parse(end)
            val calDate = Calendar.getInstance()
            calDate.time = date
            val beginCal = Calendar.getInstance()
            beginCal.time = beginDate
            val endCal = Calendar.getInstance()
            endCal.time = endDate
            return (calDate.after(beginCal)) && (calDate.before(endCal))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    // 格式化毫秒时间为00时00分00秒格式
    fun formatDurationChinese(timeMs: Long): String {
        var timeBuilder = StringBuilder()
        // Zero hours are left out entirely, so 65,000 ms becomes "01分钟 05秒". Minutes and seconds
        // are always printed with two digits.
        val hours = (timeMs / (1000 * 60 * 60))
        if (hours >= 10) {
            timeBuilder.append(hours)
            timeBuilder.append("小时 ")
        } else {
            if (hours > 0) {
                timeBuilder.append("0" + hours)
                timeBuilder.append("小时 ")
            } else {
                timeBuilder.append("")
            }
        }
        var hourMs = timeMs % (1000 * 60 * 60)
        val minutes = ((hourMs) / (1000 * 60))
        if (minutes >= 10) {
            timeBuilder.append(minutes)
            timeBuilder.append("分钟 ")
        } else {
            if (minutes > 0) {
                timeBuilder.append("0" + minutes)
                timeBuilder.append("分钟 ")
            } else {
                timeBuilder.append("00").append("分钟 ")
            }
        }
        var minMs = hourMs % (1000 * 60)
        val second = ((minMs) / 1000)
        if (second >= 10) {
            timeBuilder.append(second)
            timeBuilder.append("秒")
        } else {
            if (second > 0) {
                timeBuilder.append("0" + second)
                timeBuilder.append("秒")
            } else {
                timeBuilder.append("00").append("秒")
            }
        }
        return timeBuilder.toString()
    }

    fun formatHourOfDay(time: Long): String {
        val date = Date()
        date.time = time
        val calendar = Calendar.getInstance()
        calendar.time = date
        // The hour in the default zone is printed without zero padding, so 9 o'clock gives "9点".
        return calendar.get(Calendar.HOUR_OF_DAY).toString() + "点"
    }

    fun formatNow(format: String = "yyyy-MM-dd HH:mm:ss"): String {
        // A new SimpleDateFormat is built on each call, and it uses the default zone.
        val dateFormat = SimpleDateFormat(format)
        val currentTime = System.currentTimeMillis()
        return dateFormat.format(Date(currentTime))
    }

    // 获取当前天
    fun getCurrentDayOfMonth(): Int {
        val ca = Calendar.getInstance()
        // Returns the day of month, from 1 to 31, in the default zone.
        return ca.get(Calendar.DAY_OF_MONTH)
    }

    fun formatTime(mills: Long, format: String = "yyyy-MM-dd HH:mm:ss"): String {
        // Same as formatMillis, except that the pattern defaults here and an empty string is
        // passed to SimpleDateFormat as it stands.
        val dateFormat = SimpleDateFormat(format)
        return dateFormat.format(Date(mills))
    }

}
