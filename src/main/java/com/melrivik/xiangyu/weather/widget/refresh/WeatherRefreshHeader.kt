/*
 * Acts as a minimal pull-to-refresh header for the SmartRefreshLayout library: the view itself is
 * what the layout moves, it translates together with the content, and it declines horizontal
 * drags. It has no drag, state or animation reactions of its own, so any visuals come from its
 * children or from subclasses.
 */
package com.melrivik.xiangyu.weather.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

/**
*下拉刷新头
 */
open class WeatherRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RefreshHeader {
    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate has the layout slide the header in step with the content while pulling.
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) {

    }

    override fun onMoving(isDragging: Boolean, percent: Float, headerHeight: Int, offset: Int, bottomHeight: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, headerHeight: Int, extendHeight: Int) {

    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        // The returned 100 is the delay in milliseconds the layout waits after a finished refresh
        // before retracting the header, whatever the success flag.
        return 100
    }

    override fun onStateChanged(layout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {

    }

    override fun onReleased(layout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onStartAnimator(layout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    open fun clearCache() {}

    /**
     * Returns null when neither this view nor a descendant has the id.
     */
    open fun getCachedView(id: Int): View? = findViewById(id)

}
