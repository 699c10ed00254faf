/*
 * Implementers also report whether the news stream is visible at all.
 */
package com.melrivik.news.core.listener

/** Told when the news stream reaches the top of its page (sticks) or leaves it. */
interface OnStickyListener {
    fun onSticky(top: Boolean)

    fun isInfoStreamVisible(): Boolean
}
