/*
 * ybds and falls stay null until filled; FortyWeatherModel treats a null or empty ybds as a failed
 * load.
 */
package com.privovan.shunxin.weather.net.bean

/** The 40-day outlook: rain and temperature summaries, rain days and daily forecasts. */
class FortyWeatherBean {
    var rssDesc: String = ""
    var rssFullDesc: String = ""
    var tcDesc: String = ""
    var falls: List<FallsBean>? = null
    var ybds: List<YbdsBean>? = null

    /** rss "1" or "2" marks a day with rain or snow. */
    class FallsBean {
        var rss: String = ""
    }

    class YbdsBean {
        /**
         * Must parse as a Joda LocalDate, since FortyWeatherModel builds its pages from it.
         */
        var fct: String = ""
        var wt: String = ""
        var wtid: String = ""
        var tcd: String = ""
        var tcn: String = ""
        /** The weather the calendar cell shows, and its icon id. */
        var wt1: String = ""
        var wt1id: String = ""
    }
}
