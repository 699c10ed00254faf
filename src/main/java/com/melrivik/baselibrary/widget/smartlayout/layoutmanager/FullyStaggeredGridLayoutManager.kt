/*
 * The companion re-exports the staggered grid's orientation and gap-handling constants, so callers
 * need not import StaggeredGridLayoutManager.
 */
package com.melrivik.baselibrary.widget.smartlayout.layoutmanager

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Staggered grid of SmartRecycleView's waterfall types.
 */
class FullyStaggeredGridLayoutManager(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation) {
    companion object {
        const val VERTICAL = StaggeredGridLayoutManager.VERTICAL
        const val HORIZONTAL = StaggeredGridLayoutManager.HORIZONTAL
        const val GAP_HANDLING_NONE = StaggeredGridLayoutManager.GAP_HANDLING_NONE
    }
}
