/*
 * Follows only vertical nested scrolls and sets the header's translation from the scrolling view's
 * offset, capped at the header's height.
 */
package com.privovan.shunxin.weather.widget

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Moves the page header up with the page's scroll, until it is out of sight.
 */
class CustomHomeBehavior : CoordinatorLayout.Behavior<View>() {

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int
    ): Boolean = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        // Reads scrollY rather than dy and leaves consumed untouched: a 50 px offset on a 200 px
        // header gives -50, and 500 px gives -200.
        child.translationY = -target.scrollY.coerceAtMost(child.height).toFloat()
    }
}
