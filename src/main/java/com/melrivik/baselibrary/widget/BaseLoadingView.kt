package com.melrivik.baselibrary.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

/** A full-page view laid over a page while it loads; it takes the taps meant for the page. */
abstract class BaseLoadingView(context: Context) : FrameLayout(context) {
    companion object {
        const val STATE_LOADING = 0
        const val STATE_ERROR = 1
    }

    init {
        setBackgroundColor(Color.WHITE)
        isClickable = true
    }

    /** The view whose tap retries after an error. */
    open val getErrorClickView: View?
        get() = null

    open fun setState(state: Int) {}
    open fun setTip(tip: String) {}
    open fun setErrorMsg(msg: String?) {}
}
