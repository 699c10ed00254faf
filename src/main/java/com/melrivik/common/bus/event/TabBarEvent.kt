/*
 * A mutable event; isTop starts false, so the tab bar shows.
 */
package com.melrivik.common.bus.event

/** Posted on "MainTabBar": the page scrolled to its top (hide the tab bar) or away from it (show it). */
class TabBarEvent {
    var isTop = false
}
