/*
 * Switches the page between its error layout and its normal content, depending on whether the
 * given string is empty. An empty string shows the error view, inflating the stub on first use,
 * and hides the scroll view and the rel container. A non-empty string shows both again and, if the
 * error view is visible, starts a 200 ms fade-out and hides it.
 */
package com.melrivik.xiangyu.weather.fragment

import android.view.View
import android.view.ViewStub
import android.view.animation.AlphaAnimation
import android.widget.RelativeLayout

import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.widget.TouchScrollView

// 错误状态更新（展开/收起错误视图）
internal class ErrorStateUpdater(
    private val fragment: WeatherPageFragment,
    private val error: String
) : () -> Unit {
    override fun invoke() {
        if (error.isEmpty()) {
            // A ViewStub can be inflated only once, so the result is cached in viewState and
            // reused.
            if (fragment.viewState.errorView == null) {
                fragment.viewState.errorView = fragment.view!!.findViewById<ViewStub>(R.id.layout_error).inflate()
            }
            fragment.viewState.errorView?.let { AppUtils.setVisible(it, true) }
            fragment.view!!.findViewById<TouchScrollView>(R.id.scrollview)?.let {
                AppUtils.setVisible(it, false)
            }
            fragment.view!!.findViewById<RelativeLayout>(R.id.rel)?.let {
                AppUtils.setVisible(it, false)
            }
            return
        }
        fragment.view!!.findViewById<TouchScrollView>(R.id.scrollview)?.let {
            AppUtils.setVisible(it, true)
        }
        fragment.view!!.findViewById<RelativeLayout>(R.id.rel)?.let {
            AppUtils.setVisible(it, true)
        }
        // Nothing to fade if the error view was never shown or is already hidden.
        if (fragment.viewState.errorView?.visibility != View.VISIBLE) return
        val errorView = fragment.viewState.errorView ?: View::class.java.newInstance()
        try {
            val alphaAnimation = AlphaAnimation(1f, 0f)
            alphaAnimation.duration = 200
            errorView.startAnimation(alphaAnimation)
            AppUtils.setVisible(errorView, false)
        } catch (exception: Exception) {
            AppUtils.setVisible(errorView, false)
        }
    }
}
