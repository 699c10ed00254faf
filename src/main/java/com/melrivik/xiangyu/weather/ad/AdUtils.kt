/*
 * Entry point for the app's ad calls. Popup and material requests end in a posted null. Feed
 * requests go through AdMediation.loadAd and hide their view on error. The hot splash depends on a
 * flag that onAppForeground sets and showAd consumes, so onAppForeground must run before showAd
 * for a return to count.
 */
package com.melrivik.xiangyu.weather.ad

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import com.fenvenex.shadow.mediation.AdMediation
import com.fenvenex.shadow.mediation.display.BaseMaterialView
import com.fenvenex.shadow.mediation.g.j
import com.fenvenex.shadow.mediation.listener.AdLoadListener
import com.fenvenex.shadow.mediation.model.AdError
import com.fenvenex.shadow.mediation.model.AdRequestConfig
import com.lxj.xpopup.core.BasePopupView
import com.melrivik.xiangyu.weather.activity.HotSplashActivity
import com.melrivik.xiangyu.weather.ad.listener.showFeedListener
import com.melrivik.xiangyu.weather.ext.showWindow
import com.melrivik.xiangyu.weather.window.AdPopWindow
import com.privovan.shunxin.weather.dialog.AdPopDialog
import com.privovan.shunxin.weather.utils.ProcessLifecycleObserver
import com.wss.bbb.e.mediation.source.IEmbeddedMaterial

/**
 * The app's ads: the popup of the app-wide popup queue and feed ads in page slots. The ad SDK here
 * answers "no ad" to every request, so no ad is shown: the popup window closes on the answer and
 * listeners hear of no material.
 */
object AdUtils {
    /** The ad popup on screen, if one is. */
    var adPop: BasePopupView? = null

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
        // loadMaterial answers through a post, so the callback runs after this assignment, and
        // adPop already refers to this window when the callback dismisses it.
        adPop = activity.showWindow(AdPopWindow(activity) {
            loadMaterial("pop") { material ->
                adPop?.dismiss()
                if (material != null) AdPopDialog(activity, material).show()
            }
        })
    }

    /** Asks the ad mediation for a material of [type]; [callback] gets it, or null: no ad network answers on this host. */
    fun loadMaterial(type: String, callback: (IEmbeddedMaterial?) -> Unit) {
        // Posted rather than called directly, so the callback always runs later on the main
        // thread, never inside the caller's own call.
        Handler(Looper.getMainLooper()).post { callback(null) }
    }

    /** Puts the feed ad of [slot] into [view] through the mediation; with no ad the view is hidden and [listener] hears nothing. */
    fun showFeedAd(slot: String, activity: Activity, view: View, listener: showFeedListener) {
        // width is the view's current width, which is 0 if the view has not been laid out yet.
        val config = AdRequestConfig().apply { slotType = slot; width = view.width }
        AdMediation.loadAd(slot, true, config, object : AdLoadListener {
            override fun onError(error: AdError) {
                // A failed request hides the slot so it leaves no blank space; the listener is not
                // told.
                view.visibility = View.GONE
            }

            // Passes the loaded object on only if it is a j; anything else reaches the listener as
            // null.
            override fun onLoad(any: Any) = listener.onLoad(any as? j)
        })
    }

    /** Puts the feed ad of [slot] into [view] with [radius] corners, styled as [style]; with no ad, as showFeedAd. */
    fun showFeedAdInfo(slot: String, activity: Activity, view: BaseMaterialView, listener: showFeedListener, radius: Float, style: String) =
        showFeedAd(slot, activity, view, listener)

    /** Puts the feed ad of [slot] into [view] with its picture on the left, corners [radius] and [pictureRadius]; with no ad, as showFeedAd. */
    fun showleftRadiusPicAd(slot: String, activity: Activity, view: BaseMaterialView, listener: showFeedListener, radius: Float, pictureRadius: Float) =
        showFeedAd(slot, activity, view, listener)

    /** Set on each return to the foreground after the first open, until a screen shows the hot splash. */
    private var hotSplashDue = false

    /**
     * Shows the splash ad over [activity] on a return to the foreground: the first screen that
     * resumes opens the hot splash once, when the app was away past the tracker's 30 minutes.
     */
    fun showAd(activity: Activity) {
        // The flag is cleared before the time check, so a short absence still uses up the chance,
        // and the next resume does not try again.
        if (!hotSplashDue || activity.isFinishing) return
        hotSplashDue = false
        // Example: 31 minutes away is 1,860,000 ms, over the 1,800,000 ms limit, so the hot splash
        // opens; exactly 30 minutes away does not open it.
        if (ProcessLifecycleObserver.getBackgroundDuration() > 30 * 60 * 1000L) {
            activity.startActivity(Intent(activity, HotSplashActivity::class.java))
        }
    }

    /** Ads are on; the ad SDK's stand-in answers each request with "no ad". */
    fun isEnabled(): Boolean = true

    /** In store-review mode ads stop being personalised; with no ad network there is nothing to switch. */
    fun applyAuditMode() {
    }

    /** The app came back to the foreground; an ad SDK would restart its timers here. */
    fun onAppForeground() {
        // Set on every return to the foreground, except while the tracker still reports the first
        // launch.
        hotSplashDue = !ProcessLifecycleObserver.isFirstLaunch()
    }

    /** The foreground tracker is counting today's starts; no ad network reads it. */
    fun setRecordingReboot(recording: Boolean) {
    }
}
