/*
 * Makes the held view clickable again; callers post it after disabling clicks.
 */
package com.melrivik.xiangyu.weather.fragment

import android.view.View

// 恢复 view 可点击状态的 Runnable
internal class ViewClickRestoreRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
