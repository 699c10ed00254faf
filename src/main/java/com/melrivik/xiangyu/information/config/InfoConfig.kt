/*
 * Fields set at run time for the whole process. While appId is empty, InformationConfig reports
 * the feed off. localCity always reads CityConfig.cityName and keeps no copy of its own.
 */
package com.melrivik.xiangyu.information.config

/** The news feed's keys, as the control config gives them, and the channel shown. */
object InfoConfig {
    @JvmField
    var appId = ""
    @JvmField
    var appKey = ""

    /** The local channel's city; without one the local channel has no tab. */
    val localCity: String get() = CityConfig.cityName
    var city = ""
    var channelCode = ""
    var channelTitle = ""
}
