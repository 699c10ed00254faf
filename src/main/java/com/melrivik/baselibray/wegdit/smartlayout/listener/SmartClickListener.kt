/*
 * Open class with a no-op hook; subclasses override onItemClick.
 */
package com.melrivik.baselibray.wegdit.smartlayout.listener

import android.view.View

/**
 * Row click of a SmartRecycleView adapter.
 */
open class SmartClickListener {
    open fun onItemClick(view: View, position: Int) {}
}
