/*
 * Writes debug-level log lines only after setDebug(true), since the flag starts off; LogUtil just
 * swaps argument order into AppLogger.log, so one switch governs both.
 */
package app.speech

import android.util.Log

/** The speech engine's log: it writes only while debug is on. */
object AppLogger {
    private var debug = false

    val logger get() = this

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun log(msg: String, tag: String = "AppLogger") {
        if (debug) Log.d(tag, msg)
    }
}

/** The speech manager's log calls (tag first), written through [AppLogger]. */
object LogUtil {
    fun log(tag: String, msg: String) = AppLogger.log(msg, tag)
}
