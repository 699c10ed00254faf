// Stand-in for the ad mediation SDK's app helper (vendor ad SDK, not served): the app context, screen measures and the SDK's on switch.
package com.fenvenex.shadow.base

import android.app.Activity
import android.content.Context
import app.kit.utils.AppContext

class ShadowHelper {
    fun getContext(): Context = AppContext.getContext()

    fun isActivityAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** The SDK's screens act on taps once it is set up; the app sets it up at start. */
    fun isEnabled(): Boolean = true
}
