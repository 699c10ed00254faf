/*
 * Serves as a base dialog that also implements ForecastConfig. It stretches its window to full
 * width with a subclass-chosen dim amount, and shows or dismisses itself only while its host
 * activity is alive. Subclasses supply the view binding and the dim amount, and may adjust the
 * window through configureWindow. onCreate makes the dialog non-cancelable, makes the binding root
 * clickable, and then runs initViews followed by initData.
 */
package com.privovan.shunxin.weather.utils.unlock.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding

import com.privovan.shunxin.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import lib.sdk.core.module.ext.AdActivityChecker
import lib.sdk.core.module.feature.unlock.DisplayStyle
import lib.sdk.core.module.feature.unlock.ForecastConfig

abstract class AbstractBaseDialog(context: Context, style: Int = R.style.DialogAnim) :
    AppCompatDialog(context, style), ForecastConfig {

    override fun isDialogShowing(): Boolean = isShowing

    override fun dismissSafely() {
        // The interface's dismiss logic always runs. The real dismiss is skipped when the dialog
        // is hidden or the host activity is missing or destroyed.
        super.dismissSafely()

        val activity = AdActivityChecker.findActivity(context)
        if (!isShowing || activity == null || activity.isDestroyed) return
        super.dismiss()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        window?.let {
            // The hook runs before the dim and width are applied, so those two attributes override
            // any values the subclass sets for them.
            configureWindow(it)
            it.attributes.apply {
                dimAmount = getDimAmount()
                width = WindowManager.LayoutParams.MATCH_PARENT
            }.also { attrs ->
                it.decorView.setPadding(0, 0, 0, 0)
                // The attributes are reassigned so that the window applies the edited values.
                it.attributes = attrs
            }
        }
    }

    override fun attachContext(context: Context) {
        super.attachContext(context)
    }

    /**
     * The annotation is placed on this class's method so that EventBus delivers the state change
     * on the main thread. The body only forwards to the interface.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun unlockStateChange(unlockState: DisplayStyle.UnlockState) {
        super.unlockStateChange(unlockState)
    }

    override fun showSafely(viewGroup: ViewGroup?) {
        val activity = AdActivityChecker.findActivity(context)
        // An already-visible dialog, or a missing or destroyed activity, returns early, so show is
        // never called twice or on a dead window.
        if (isShowing || activity == null || activity.isDestroyed) return
        super.showSafely(viewGroup)
        super.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        getBinding().root.isClickable = true
        initViews()
        initData()
    }

    open fun configureWindow(window: Window) = Unit

    abstract fun getBinding(): ViewBinding

    abstract fun getDimAmount(): Float
}
