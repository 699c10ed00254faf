package com.melrivik.xiangyu.information.config

/** The city the news feed's local channel is for. */
object CityConfig {
    var cityName = ""
}
