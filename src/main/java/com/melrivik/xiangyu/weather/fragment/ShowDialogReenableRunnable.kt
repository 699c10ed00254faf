/*
 * Makes the view clickable again when ShowDialogClickListener's delay ends.
 */
package com.melrivik.xiangyu.weather.fragment

import android.view.View

internal class ShowDialogReenableRunnable(
    private val target: View
) : Runnable {
    override fun run() {
        target.isClickable = true
    }
}
