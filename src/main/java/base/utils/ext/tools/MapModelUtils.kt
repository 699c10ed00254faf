/*
 * Forwards to the shared helpers: block's exceptions are caught and printed, and toasts go through
 * AppUtils.
 */
package base.utils.ext.tools

import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.baselibrary.ext.runSafely

/** Guarded runs and toasts, as the map models name them. */
object MapModelUtils {
    fun safeRun(block: () -> Unit) = runSafely(block)

    fun showToast(message: String?) = AppUtils.showToast(message)
}
