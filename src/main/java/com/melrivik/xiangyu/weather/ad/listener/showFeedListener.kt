/*
 * Subclasses override onLoad to take a material; the default declines every material by returning
 * false.
 */
package com.melrivik.xiangyu.weather.ad.listener

import com.fenvenex.shadow.mediation.g.j

/** Hears of the feed ad material that AdUtils put in its view; true when the listener took it. */
abstract class showFeedListener {
    open fun onLoad(material: j?): Boolean = false
}
