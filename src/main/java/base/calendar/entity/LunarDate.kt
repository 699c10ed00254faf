package base.calendar.entity

/** A day of the Chinese lunar calendar in words: the month (闰 before a leap month) and the day. */
class LunarDate(val lunarMonth: String = "", val lunarDay: String = "")
