/*
 * weather stays null until loaded, and readers fall back to an empty WeatherBean.
 */
package com.privovan.shunxin.weather.net.bean

/** The weather of the saved region at [position], as last loaded. */
class CurrentWeatherBean {
    var position: Int = 0
    var weather: WeatherBean? = null
}
