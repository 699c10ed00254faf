/*
 * Keeps several fragments in one container and switches between them by hiding and showing, never
 * by replacing, so each keeps its view and state. Both methods commit with
 * commitAllowingStateLoss, so they also work after state is saved, at the risk of the change being
 * lost on restore.
 */
package com.melrivik.baselibrary.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Adds a host's fragments once and switches between them by show/hide. */
object FragmentUtils {
    /**
     * tags must have at least as many entries as fragments; fragments already added are only shown
     * or hidden.
     */
    fun addFragments(manager: FragmentManager, fragments: List<Fragment>, containerId: Int, tags: Array<String>, showIndex: Int) {
        val transaction = manager.beginTransaction()
        fragments.forEachIndexed { index, fragment ->
            if (!fragment.isAdded) transaction.add(containerId, fragment, tags[index])
            if (index == showIndex) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commitAllowingStateLoss()
    }

    fun showFragment(index: Int, fragments: List<Fragment>) {
        // The manager comes from fragments[index], so that fragment must already be added and all
        // of them must share its manager.
        val manager = fragments[index].parentFragmentManager
        val transaction = manager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (i == index) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commitAllowingStateLoss()
    }
}
