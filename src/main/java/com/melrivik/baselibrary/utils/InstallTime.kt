/*
 * Reads the first-open time from KvStore; getFirstLaunchTime returns the same value under another
 * name.
 */
package com.melrivik.baselibrary.utils

import app.kit.utils.KvStore
import com.melrivik.xiangyu.weather.config.PrefKeys

object InstallTime {
    /** When the app was first opened, 0 before that. */
    fun firstOpenTime(): Long = KvStore.getLong(PrefKeys.KEY_FIRST_OPEN_TIME)

    fun getFirstLaunchTime(): Long = firstOpenTime()
}
