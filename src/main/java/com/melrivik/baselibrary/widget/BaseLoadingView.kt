/*
 * Subclasses override setState, setTip and setErrorMsg, whose defaults do nothing, and
 * LoadingHelper calls them.
 */
package com.melrivik.baselibrary.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** A full-page view laid over a page while it loads; it takes the taps meant for the page. */
abstract class BaseLoadingView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        const val STATE_LOADING = 0
        const val STATE_ERROR = 1
    }

    init {
        setBackgroundColor(Color.WHITE)
        // Being clickable, the view consumes taps itself, so they never reach the page below.
        isClickable = true
    }

    /** The view whose tap retries after an error. */
    open val getErrorClickView: View?
        get() = null

    open fun setState(state: Int) {}
    open fun setTip(tip: String) {}
    open fun setErrorMsg(msg: String?) {}

    /** Sets the state by its name, one of [Status]'s. */
    fun setViewStatus(status: String) = setState(if (status == Status.errorStatus()) STATE_ERROR else STATE_LOADING)

    /**
     * setViewStatus maps only errorStatus's name to STATE_ERROR; any other string, loading or not,
     * selects STATE_LOADING.
     */
    object Status {
        fun loadingStatus() = "loading"

        fun errorStatus() = "error"
    }
}
