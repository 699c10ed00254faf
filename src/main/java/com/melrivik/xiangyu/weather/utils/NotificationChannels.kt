/*
 * Holds channel ids and visible names. PushService posts on channelId, which must match the id the
 * channel was created under.
 */
package com.melrivik.xiangyu.weather.utils

/** The two notification channels: weather pushes, and silent ongoing notices. */
object NotificationChannels {
    const val channelId = "weather_push"
    const val channelName = "天气推送"
    const val channelIdSilent = "weather_silent"
    const val channelNameSilent = "天气常驻通知"
}
