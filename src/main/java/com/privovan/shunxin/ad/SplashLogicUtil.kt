package com.privovan.shunxin.ad

import android.app.Activity
import com.melrivik.xiangyu.weather.activity.SplashActivity

/** When the foreground tracker leaves the splash to itself. */
object SplashLogicUtil {
    /** A splash (the launcher or the hot splash) that is still on screen runs its own course. */
    fun isSplashShowing(activity: Activity): Boolean = activity is SplashActivity && !activity.isFinishing

    /** The splash is never skipped: each return to the foreground goes through splashNext's 30-minute check. */
    fun shouldSkipSplash(activity: Activity): Boolean = false
}
