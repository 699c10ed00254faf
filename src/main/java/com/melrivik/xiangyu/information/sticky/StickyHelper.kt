/*
 * Nothing happens until init installs the scroll listener; setStickyListener may be called before
 * or after it. Each scroll works out the sticky state again, and only a change is acted on, so the
 * listener hears each transition once.
 */
package com.melrivik.xiangyu.information.sticky

import android.content.Context
import android.view.View
import androidx.core.widget.NestedScrollView
import com.melrivik.news.core.listener.OnStickyListener
import com.privovan.shunxin.weather.widget.TouchScrollView

/**
 * Watches a page's scroll view and tells the listener when [stickyView] (the news stream) reaches
 * the top of it, and when it leaves again; a stream that is not shown never sticks. While it sticks
 * the page does not scroll, so the stream's own list takes the touches.
 */
class StickyHelper(context: Context?, private val scrollView: NestedScrollView, private val stickyView: View) {
    private var listener: OnStickyListener? = null
    private var sticky = false

    fun setStickyListener(listener: OnStickyListener) {
        this.listener = listener
    }

    fun init() {
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ -> update(scrollY) })
    }

    private fun update(scrollY: Int) {
        // The page may end before the stream's top reaches its top: then the end of the page counts.
        val end = (scrollView.getChildAt(0)?.height ?: 0) - scrollView.height
        // Example: the stream is 1200px down a content of 2000px in a 1000px view. end is 1000, so
        // the stream sticks from scrollY 1000 on. A scrollY of 0 never sticks.
        val top = listener?.isInfoStreamVisible() == true && scrollY > 0 && scrollY >= minOf(offsetInScrollView(), end)
        if (top != sticky) {
            sticky = top
            (scrollView as? TouchScrollView)?.setNeedScroll(!top)
            listener?.onSticky(top)
        }
    }

    /** The stream's top within the scroll view's content. */
    private fun offsetInScrollView(): Int {
        var offset = 0
        var view: View? = stickyView
        // Adds up each ancestor's top up to the scroll view, leaving out the scroll view's own
        // top.
        while (view != null && view !== scrollView) {
            offset += view.top
            view = view.parent as? View
        }
        return offset
    }
}
