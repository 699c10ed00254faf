package com.melrivik.xiangyu.weather.ad.listener

import com.fenvenex.shadow.mediation.g.j

/** Hears of the feed ad material that AdUtils.showFeedAd put in its view. */
interface showFeedListener {
    fun onLoad(info: j?): Boolean
}
