package com.melrivik.xiangyu.weather.ext

import android.view.View
import com.melrivik.baselibrary.ext.setSingleClickListener

/**
 * The app's one tracker: analytics go nowhere here, so it records nothing.
 */
object EventTracker {
    fun reportEvent(event: Any?) {}

    fun report(id: Any?) {}

    fun setViewPosition(view: View, position: Int) {}

    /** A debounced click that reports [event] first. */
    fun View.clickWithEvent(event: Any?, action: () -> Unit) = setSingleClickListener {
        reportEvent(event)
        action()
    }
}
