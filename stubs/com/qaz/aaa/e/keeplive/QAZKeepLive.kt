// Stand-in for the QAZ keep-alive SDK (vendor SDK, not served): no keep-alive service runs on this host, so it never starts and the app posts its weather notification itself; the SDK notification's shown state is only kept.
package com.qaz.aaa.e.keeplive

object QAZKeepLive {
    val isStart: Boolean get() = false

    var notificationShown = false
        private set

    fun showNotification() {
        notificationShown = true
    }

    fun hideNotification() {
        notificationShown = false
    }
}
