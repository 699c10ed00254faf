package com.melrivik.xiangyu.weather.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.fenvenex.shadow.mediation.display.BaseMaterialView
import com.lxj.xpopup.core.BasePopupView
import com.melrivik.xiangyu.weather.ad.listener.showFeedListener
import com.melrivik.xiangyu.weather.ext.showWindow
import com.melrivik.xiangyu.weather.window.AdPopWindow
import com.privovan.shunxin.weather.dialog.AdPopDialog
import com.wss.bbb.e.mediation.source.IEmbeddedMaterial

/**
 * The app's ads: the popup of the app-wide popup queue and feed ads in page slots. The ad SDK here
 * answers "no ad" to every request, so no ad is shown: the popup window closes on the answer and
 * listeners hear of no material.
 */
object AdUtils {
    /** The ad popup on screen, if one is. */
    var ad_pop: BasePopupView? = null

    /** Whether the popup ad may show again; a shown popup turns it off. */
    object popController {
        var isOn = true

        fun setActive(active: Boolean) {
            isOn = active
        }
    }

    /**
     * Shows the popup window over [activity] and asks for the "pop" material for its frame: a
     * material is shown in the ad dialog, none closes the window.
     */
    fun showPopAd(activity: Activity) {
        ad_pop = activity.showWindow(AdPopWindow(activity) {
            loadMaterial("pop") { material ->
                ad_pop?.dismiss()
                if (material != null) AdPopDialog(activity, material).show()
            }
        })
    }

    /** Asks the ad mediation for a material of [type]; [callback] gets it, or null: no ad network answers on this host. */
    fun loadMaterial(type: String, callback: (IEmbeddedMaterial?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(null) }
    }

    /** Puts the feed ad of [slot] into [view]; with no ad, the view stays empty and [listener] hears nothing. */
    fun showFeedAd(slot: String, activity: Activity, view: View, listener: showFeedListener) {
    }

    /** Puts the feed ad of [slot] into [view] with [radius] corners, styled as [style]; with no ad, as showFeedAd. */
    fun showFeedAdInfo(slot: String, activity: Activity, view: BaseMaterialView, listener: showFeedListener, radius: Float, style: String) {
    }

    /** Puts the feed ad of [slot] into [view] with its picture on the left, corners [radius] and [pictureRadius]; with no ad, as showFeedAd. */
    fun showleftRadiusPicAd(slot: String, activity: Activity, view: BaseMaterialView, listener: showFeedListener, radius: Float, pictureRadius: Float) {
    }

    /** Shows the splash ad over [activity] on a return to the foreground, when there is one. */
    fun showAd(activity: Activity) {
    }

    /** Ads are off: no ad network answers. */
    fun isEnabled(): Boolean = false

    /** In store-review mode ads stop being personalised; with no ad network there is nothing to switch. */
    fun applyAuditMode() {
    }

    /** The app came back to the foreground; an ad SDK would restart its timers here. */
    fun onAppForeground() {
    }

    /** The foreground tracker is counting today's starts; no ad network reads it. */
    fun setRecordingReboot(recording: Boolean) {
    }
}
