/*
 * Sends the privacy-auto-agreed app event each time this function object is invoked.
 */
package com.privovan.shunxin.weather.utils

import events.bus.AppEvent
import events.bus.send

object AutoAgreePrivacyAction : () -> Unit {
    override fun invoke() {
        AppEvent.PRIVACY_AUTO_AGREED.send()
    }
}
