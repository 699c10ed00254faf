/*
 * A NestedScrollView whose scrolling can be switched off and which reports scroll-offset changes
 * to a listener. When needScroll is false, touches are consumed without scrolling, interception is
 * refused, and nested scrolling from children is declined.
 */
package com.melrivik.xiangyu.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.widget.NestedScrollView

class TouchScrollView: NestedScrollView {

    private var needScroll :Boolean  = true
    private var scrollListener : ScrollListener? = null

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (needScroll){
            return  super.onTouchEvent(ev)
        }else{
            // Returning true consumes the gesture, so it is neither scrolled nor passed back to
            // the parent.
            return  true
        }
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        return if (needScroll){
            super.onStartNestedScroll(child, target, nestedScrollAxes)
        }else
            false
    }

    /**
     * Passes the new and old vertical offsets to the listener; the horizontal values are dropped.
     */
    public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrolled(t,oldt)
    }

    //重写onInterceptTouchEvent
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // If the superclass throws IllegalArgumentException, the event is treated as not
        // intercepted instead of failing.
        return try {
            needScroll && super.onInterceptTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            false
        }
    }

    interface ScrollListener{
        fun onScrolled(top: Int, oldTop: Int)
    }

    fun setNeedScroll(isNeedScroll: Boolean) {
        this.needScroll = isNeedScroll
    }

    fun setOnScrollListener(listener : ScrollListener?){
        this.scrollListener = listener
    }
}
