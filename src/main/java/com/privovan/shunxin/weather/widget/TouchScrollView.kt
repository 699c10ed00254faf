/*
 * A NestedScrollView that passes every scroll change to one listener and can stop scrolling by
 * touch on request. isTop counts a zero or negative offset as the top.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * Scroll view of a weather page: reports each scroll offset to its listener.
 */
open class TouchScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var scrollListener: OnScrollListener? = null

    val isTop: Boolean get() = scrollY <= 0

    private var needScroll = true

    /** While the news stream sticks at the top, the page stops scrolling and the stream takes the touches. */
    fun setNeedScroll(needScroll: Boolean) {
        this.needScroll = needScroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = needScroll && super.onInterceptTouchEvent(ev)

    /**
     * With scrolling off, the touch counts as handled, yet the superclass never scrolls for it.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean = if (needScroll) super.onTouchEvent(ev) else true

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Gets the new and old top offsets after the superclass has applied the change.
        scrollListener?.onScroll(t, oldt)
    }

    fun setOnScrollListener(listener: OnScrollListener?) {
        scrollListener = listener
    }

    fun upToScroll() {
        // A zero-velocity fling replaces any running fling before the smooth scroll back to the
        // top.
        fling(0)
        smoothScrollTo(0, 0)
    }

    interface OnScrollListener {
        fun onScroll(scrollY: Int, oldScrollY: Int)
    }
}
