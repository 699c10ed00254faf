package com.melrivik.xiangyu.weather.model

/** A location request waiting on the permission: where its result goes and who hears of the permission. */
internal class LocationPermissionHandler(
    val sourceKey: String,
    val callback: ((Boolean, Boolean, Boolean) -> Unit)?
)
