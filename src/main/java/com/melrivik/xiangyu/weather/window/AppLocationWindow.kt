/*
 * A centered popup that shows a loading animation while a location lookup runs, then shows success
 * or failure. onCreate loads the animated drawable and schedules dismissTask as a 10-second
 * timeout. The owner calls showResult when the lookup ends; it swaps the icon and hint color, then
 * dismisses one second later and runs the callback. beforeDismiss removes the pending timeout, so
 * whichever path closes the popup first, the other does nothing more.
 */
package com.melrivik.xiangyu.weather.window

import android.content.Context
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.CenterPopupView
import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.xiangyu.weather.ext.EventTracker
import com.melrivik.xiangyu.R
import kotlinx.android.synthetic.main.window_location_view.view.*

class AppLocationWindow(context: Context) : CenterPopupView(context) {

    // Kept as one stored Runnable because removeCallbacks in beforeDismiss needs this same
    // instance to cancel it.
    private val dismissTask = Runnable {
        AppUtils.runAction {
            dismiss()
        }
    }

    fun showResult(success: Boolean, func: () -> Unit = {}) {
        // If the popup is already gone, for example after the timeout or a back press, the result
        // is dropped and func is never invoked.
        if (!isShow()) return
        if (success) {
            icon.setImageResource(R.mipmap.im_location_success)

            tv_hint.text = ""

            tv_hint.setTextColor(context.resources.getColor(R.color.color_379bff))
        } else {
            icon.setImageResource(R.mipmap.im_location_failure)

            tv_hint.text = ""

            tv_hint.setTextColor(context.resources.getColor(R.color.color_fe5044))

            EventTracker.trackEvent("", 3, "")
        }
        // The one-second delay keeps the result visible. dismiss() is called before func runs.
        AppUtils.postDelayedAction(this, 1000) {
            dismiss()
            func.invoke()
        }
    }


    override fun getImplLayoutId(): Int = R.layout.window_location_view

    override fun beforeDismiss() {
        super.beforeDismiss()
        // Without this, a popup closed early by a result or a back press would still have the
        // 10-second task queued.
        removeCallbacks(dismissTask)
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackViewAsPageShow(this)
    }

    override fun onCreate() {
        super.onCreate()
        popupInfo.isDismissOnBackPressed = true

        // The animated loading drawable stays on the icon until showResult replaces it with a
        // fixed image.
        Glide.with(icon)
            .load(R.drawable.small_location_loading)
            .into(icon)

        // Close the window on its own if no result arrives in time
        postDelayed(dismissTask, 10000)
    }

    override fun onDismiss() {
        super.onDismiss()
        EventTracker.trackViewAsPageHide(this)
    }
}
