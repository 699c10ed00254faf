/*
 * Shows the toast through the app context, so no activity is needed; a null message shows as an
 * empty toast.
 */
package com.melrivik.baselibrary.common

import android.view.Gravity
import android.widget.Toast
import app.kit.utils.AppContext

object ToastUtil {
    /** A short toast in the middle of the screen. */
    fun showCentent(message: String?) {
        Toast.makeText(AppContext.getContext(), message.orEmpty(), Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }
}
