/*
 * rankings stays null until filled, so readers must handle a missing list.
 */
package com.privovan.shunxin.weather.net.bean

/** The nationwide air-quality ranking, best first. */
class AirRankBean {
    var time: String = ""
    var rankings: List<RankingsBean>? = null

    class RankingsBean {
        /**
         * Defaults to 0 until set.
         */
        var ranking: Int = 0
        var city: String = ""
        var province: String = ""
        var aqi: String = ""
        var aqiLevel: String = ""
        /** Comma-separated region codes of the city. */
        var areaCodes: String = ""
    }
}
