/*
 * Keeps the resident flag in the companion object, so it is one value for the whole process, and
 * sends actions as broadcasts limited to the app's package. Sending KEEP_LIVE_END is the one
 * action that also switches the flag on; setResidentMode sets it either way.
 */
package com.privovan.shunxin.weather.utils

import android.content.Intent
import app.kit.utils.AppContext
import app.speech.LogUtil

/**
 * The resident mode of the weather notification: on while its resident (ongoing) style shows,
 * off with the normal style. Actions about it go out as broadcasts inside the app.
 */
class MainHelperTask private constructor() {

    fun sendAction(action: String) {
        val context = AppContext.getContext()
        // Set before the send, so any receiver of this broadcast already reads true.
        if (action == KEEP_LIVE_END) resident = true
        context.sendBroadcast(Intent(action).setPackage(context.packageName))
    }

    /** Writes the mode to the log that the notification's choices go to. */
    fun checkState() {
        LogUtil.log("notify_channel", "resident mode: $resident")
    }

    companion object {
        /** The keep-alive SDK's own notification ends: the app's resident one takes its place. */
        const val KEEP_LIVE_END = "com.privovan.shunxin.weather.keeplive.end"
        private val instance = MainHelperTask()

        var resident = false
            private set

        fun getInstance() = instance

        fun setResidentMode(resident: Boolean) {
            this.resident = resident
        }
    }
}
