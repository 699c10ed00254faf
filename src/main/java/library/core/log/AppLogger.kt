/*
 * Writes debug-level logcat lines, tagged AppLogger unless a tag is given.
 */
package library.core.log

import android.util.Log

object AppLogger {
    fun log(msg: String, tag: String = "AppLogger") {
        Log.d(tag, msg)
    }
}
