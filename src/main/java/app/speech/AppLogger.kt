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
