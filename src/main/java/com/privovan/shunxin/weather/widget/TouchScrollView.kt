package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * Scroll view of a weather page: reports each scroll offset to its listener.
 */
open class TouchScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var scrollListener: OnScrollListener? = null

    val isTop: Boolean get() = scrollY <= 0

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScroll(t, oldt)
    }

    fun setOnScrollistener(listener: OnScrollListener?) {
        scrollListener = listener
    }

    fun upToScroll() {
        fling(0)
        smoothScrollTo(0, 0)
    }

    interface OnScrollListener {
        fun onScroll(scrollY: Int, oldScrollY: Int)
    }
}
