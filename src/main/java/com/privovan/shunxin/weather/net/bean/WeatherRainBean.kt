/*
 * A description plus a list of rain values, which stays null until set.
 */
package com.privovan.shunxin.weather.net.bean

/** Rain at a map point for the next two hours: one value a step, in mm/h. */
class WeatherRainBean {
    var desc: String = ""
    var rss: List<Float>? = null
}
