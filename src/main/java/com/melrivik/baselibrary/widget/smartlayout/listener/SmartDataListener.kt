/*
 * Open class with no-op hooks: onDataChanged gets each new list before its rows are bound.
 */
package com.melrivik.baselibrary.widget.smartlayout.listener

import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder

/**
 * Binds the rows of a SmartRecycleView; told of each new data set first.
 */
open class SmartDataListener {
    open fun onDataChanged(items: List<Any>) {}

    open fun onBindItem(holder: SmartViewHolder, item: Any, posi: Int) {}
}
