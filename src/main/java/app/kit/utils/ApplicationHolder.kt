/*
 * Gets the running Application by calling ActivityThread.currentApplication through reflection;
 * any failure, or a null result, gives null.
 */
package app.kit.utils

import android.app.Application

/** The process's Application as Android itself holds it, for when nothing has been handed to AppContext yet. */
object ApplicationHolder {
    fun getApplication(): Application? = runCatching {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
    }.getOrNull()
}
