/*
 * Passes each loaded ad material to the fragment's F-slot loader and returns true; other callbacks
 * keep the base behaviour.
 */
package com.melrivik.xiangyu.weather.fragment

import com.melrivik.xiangyu.weather.ad.listener.showFeedListener
import com.fenvenex.shadow.mediation.g.j

internal class FeedAdListenerF(private val fragment: WeatherPageFragment) : showFeedListener() {
    override fun onLoad(material: j?): Boolean {
        fragment.loadFeedAdF(material)
        return true
    }
}
