/*
 * Holds a single compile-time constant, which Kotlin inlines into every caller.
 */
package com.melrivik.xiangyu.weather.utils

object AppConstants {
    /** The crash reporter's app id. */
    const val APP_ID = "YOUR_BUGLY_APP_ID"
}
