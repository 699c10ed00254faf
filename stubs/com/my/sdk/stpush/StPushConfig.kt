// Stand-in for the ST push SDK's settings (vendor SDK, not served): only the log switch the app sets; the settings the SDK would read from its server are not here.
package com.my.sdk.stpush

import android.content.Context

class StPushConfig private constructor() {
    var pushLogEnabled = false
        private set

    fun enablePushLog(enable: Boolean) {
        pushLogEnabled = enable
    }

    /** The SDK's screens and service read their settings here; with no push server there are none beyond the log switch. */
    fun parseConfig(context: Context) {}

    companion object {
        private val instance = StPushConfig()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun getPushLogEnable() = instance.pushLogEnabled
    }
}
