package com.melrivik.xiangyu.weather.ad

import android.app.Activity
import com.lxj.xpopup.core.BasePopupView

/** The ad popup of the app-wide popup queue. */
object AdUtils {
    /** The ad popup on screen, if one is. */
    var ad_pop: BasePopupView? = null

    /** Shows the popup ad over [activity] when an ad network has one; no ad network answers on this host. */
    fun showPopAd(activity: Activity) {
    }
}
