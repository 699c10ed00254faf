/*
 * Holds the region weather at one map point, all as text, empty until set.
 */
package com.privovan.shunxin.weather.net.bean

/** The weather of the region at a map point. */
class MapCityWeatherBean {
    var regioncode: String = ""
    var regionname: String = ""
    var tc: String = ""
    var wt: String = ""
    var wtid: String = ""
}
