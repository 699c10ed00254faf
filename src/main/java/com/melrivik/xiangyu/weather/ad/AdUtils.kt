package com.melrivik.xiangyu.weather.ad

import android.app.Activity
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.melrivik.xiangyu.weather.ad.listener.showFeedListener

/**
 * The app's ads: the popup of the app-wide popup queue and feed ads in page slots. The ad SDK here
 * answers "no ad" to every request, so nothing is shown and listeners hear of no material.
 */
object AdUtils {
    /** The ad popup on screen, if one is. */
    var ad_pop: BasePopupView? = null

    /** Shows the popup ad over [activity] when an ad network has one; no ad network answers on this host. */
    fun showPopAd(activity: Activity) {
    }

    /** Puts the feed ad of [slot] into [view]; with no ad, the view stays empty and [listener] hears nothing. */
    fun showFeedAd(slot: String, activity: Activity, view: View, listener: showFeedListener) {
    }
}
