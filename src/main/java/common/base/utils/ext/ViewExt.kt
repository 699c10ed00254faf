/*
 * Thin helpers; visible(flag) forwards to the base library's setVisible extension unchanged.
 */
package common.base.utils.ext

import android.view.View
import com.melrivik.baselibrary.ext.setVisible

/** A list, or an empty one for null. */
fun <T> safeList(list: List<T>?): List<T> = list.orEmpty()

fun View.visible(visible: Boolean) = setVisible(visible)
