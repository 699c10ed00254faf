/*
 * Both names resolve to the same PrefKeys string, so writes under either key land on one stored
 * value.
 */
package com.melrivik.xiangyu.weather.constant

import com.melrivik.xiangyu.weather.config.PrefKeys

/** The consent panels store the user's agreement under the key start-up reads it from. */
object AgreementKeys {
    const val AGREE_KEY = PrefKeys.AGREE_PRIVACY_POLICY
    const val AGREE_PROTOCOL = PrefKeys.AGREE_PRIVACY_POLICY
}
