/*
 * Mutable carrier; pos defaults to 0, the first channel tab.
 */
package com.melrivik.news.core.event

/** Asks the weather pages to rebuild their channel tabs and show the one at pos. */
class InfoSkipEvent {
    var pos = 0
}
