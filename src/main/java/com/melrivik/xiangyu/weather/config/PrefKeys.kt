/*
 * Holds key strings plus a first-open test. isFirstOpen stays true while the value stored under
 * the first-open time key reads as 0L, and turns false once a nonzero time is stored.
 */
package com.melrivik.xiangyu.weather.config

import app.kit.utils.KvStore

object PrefKeys {
    const val KEY_FIRST_OPEN_TIME = "first_open_time"
    const val AGREE_PRIVACY_POLICY = "agree_privacy_policy"
    const val HINT_AGREED = "hint_agreed"
    const val IS_FIRST_OPEN = "is_first_open"

    /** True while the weather tab is the one shown. */
    var isWeatherTab = true

    /** No first-open time is stored until the first start has run. */
    /** The key the consent panels store the user's agreement under. */
    fun protocolAgreedKey() = AGREE_PRIVACY_POLICY

    fun isFirstOpen() = KvStore.getLong(KEY_FIRST_OPEN_TIME) == 0L
}
