/*
 * Handles the agree button shown in the hint state. It stores the agreement flag, reports two
 * counts, runs the overlay's agree callback and hides the overlay, matching AgreeClickListener
 * except that it makes no XMCommonManager call.
 */
package com.melrivik.xiangyu.weather.widget

import android.view.View
import com.melrivik.baselibrary.ext.ViewUtils
import app.kit.utils.KvStore
import com.melrivik.xiangyu.weather.constant.AgreementKeys
import com.melrivik.xiangyu.weather.ext.EventTracker

class SorryAgreeClickListener(
    private val targetView: View,
    private val interval: Long,
    private val protocolView: SplashProtocolView
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Blocks repeat taps until interval milliseconds later.
        view.isClickable = false
        KvStore.put(AgreementKeys.AGREE_KEY, true)
        EventTracker.reportCount("newsorry-agree")
        EventTracker.reportCount("xytq_100003")
        protocolView.agreeListener?.invoke()
        ViewUtils.setVisible(protocolView, false)
        EventTracker.trackViewAsPageHide(protocolView)
        view.postDelayed(object : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }, interval)
    }
}
