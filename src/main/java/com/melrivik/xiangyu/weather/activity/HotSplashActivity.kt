/*
 * Keeps the launcher's consent check and replaces only goNext: instead of opening the main screen,
 * it requests the splash ad of the open slot. On error, the tracker's splashNext decides where to
 * go, and onLoad always answers false. super.goNext is never called, so this path leaves the
 * first-launch flag as it is.
 */
package com.melrivik.xiangyu.weather.activity

import com.fenvenex.shadow.mediation.AdMediation
import com.fenvenex.shadow.mediation.listener.AdLoadListener
import com.fenvenex.shadow.mediation.model.AdError
import com.fenvenex.shadow.mediation.model.AdRequestConfig
import com.melrivik.xiangyu.weather.ad.AdConstant
import com.privovan.shunxin.weather.utils.ProcessLifecycleObserver

/**
 * The splash shown when the app comes back from the background: it asks for the splash ad of the
 * open slot, and when there is none the foreground tracker's next step takes the user back.
 */
class HotSplashActivity : SplashActivity() {
    override fun goNext() {
        val config = AdRequestConfig().apply { slotType = AdConstant.SLOT_OPEN }
        AdMediation.loadAd(AdConstant.SLOT_OPEN, true, config, object : AdLoadListener {
            override fun onError(error: AdError) = ProcessLifecycleObserver.splashNext(this@HotSplashActivity)

            override fun onLoad(any: Any) = false
        })
    }
}
