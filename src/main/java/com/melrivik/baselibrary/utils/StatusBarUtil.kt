/*
 * setTranslucent lays the content under a transparent status bar, and setLightMode and
 * setStatusBarMode both go through setDarkIcons to flip the icon colour. getStatusBarHeight gives
 * the height that views drawn under the bar pad by, as TitleBar does.
 */
package com.melrivik.baselibrary.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/** Draws the pages under a transparent status bar and picks its icon colour. */
object StatusBarUtil {
    fun setTranslucent(activity: Activity) {
        val window = activity.window
        // Clearing the translucent flag and drawing bar backgrounds are both needed for
        // statusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The layout flags are added to the existing ones, so content extends under the bar
        // without losing other flags.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Light icons for dark pages, dark icons otherwise. */
    fun setLightMode(activity: Activity, lightIcons: Boolean) = setDarkIcons(activity, !lightIcons)

    /** [mode] names the ROM's own status bar API; from Android 6 one flag does it on every ROM. */
    fun setStatusBarMode(activity: Activity, mode: Int, darkIcons: Boolean) = setDarkIcons(activity, darkIcons)

    private fun setDarkIcons(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        // Setting or masking out just this one bit keeps the layout flags set by setTranslucent.
        decor.systemUiVisibility = if (dark) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    fun getStatusBarHeight(context: Context?): Int {
        val resources = (context ?: return 0).resources
        // An id of 0 means the platform has no such resource, so the height falls back to 0.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
