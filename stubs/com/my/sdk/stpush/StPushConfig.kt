// Stand-in for the ST push SDK's settings (vendor SDK, not served): only the log switch the app sets.
package com.my.sdk.stpush

class StPushConfig private constructor() {
    var pushLogEnabled = false
        private set

    fun enablePushLog(enable: Boolean) {
        pushLogEnabled = enable
    }

    companion object {
        private val instance = StPushConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
