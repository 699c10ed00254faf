/*
 * Sets a view's background from a resource id, nothing more.
 */
package app.kit.utils

import android.view.View

/** Backgrounds of views from resources. */
object ImageLoader {
    fun setBackground(view: View, res: Int) = view.setBackgroundResource(res)
}
