/*
 * State for the whole process: InfoConfig.localCity reads cityName, which starts empty, and
 * tokenKey names where the access token is stored.
 */
package com.melrivik.xiangyu.information.config

/** The city the news feed's local channel is for, and the feed's request state. */
object CityConfig {
    @JvmField
    var cityName = ""

    /** The channel of the stream made last. */
    @JvmField
    var category: String? = null

    /** Where the feed's access token is kept. */
    const val tokenKey = "info_access_token"
}
