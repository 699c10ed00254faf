/*
 * Open class with a no-op hook; subclasses override onItemLongClick.
 */
package com.melrivik.baselibray.wegdit.smartlayout.listener

import android.view.View

/**
 * Row long click of a SmartRecycleView adapter.
 */
open class SmartLongClickListener {
    open fun onItemLongClick(view: View, position: Int) {}
}
