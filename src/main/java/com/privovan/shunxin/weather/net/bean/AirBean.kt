/*
 * Every air value is kept as text, empty by default, so readers must parse any numbers.
 */
package com.privovan.shunxin.weather.net.bean

/** A region's air quality now. */
class AirBean {
    var regioncode: String = ""
    var time: String = ""
    var aqi: String = ""
    var aqiLevel: String = ""
    var pm25: String = ""
    var pm10: String = ""
    var so2: String = ""
    var no2: String = ""
    var co: String = ""
    var o3: String = ""
}
