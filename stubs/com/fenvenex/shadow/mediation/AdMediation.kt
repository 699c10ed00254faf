// Stand-in for the ad mediation SDK's ad loader (vendor ad SDK, not served): no ad network is joined, so every request answers "no ad".
package com.fenvenex.shadow.mediation

import android.os.Handler
import android.os.Looper
import com.fenvenex.shadow.mediation.listener.AdLoadListener
import com.fenvenex.shadow.mediation.model.AdError
import com.fenvenex.shadow.mediation.model.AdRequestConfig

object AdMediation {
    fun loadAd(slot: String, cache: Boolean, config: AdRequestConfig, listener: AdLoadListener) {
        Handler(Looper.getMainLooper()).post { listener.onError(AdError(-1, "no ad for $slot")) }
    }
}
