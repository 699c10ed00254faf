/*
 * Handles the agree button on the protocol overlay. It stores the agreement flag, tells
 * XMCommonManager the policy was accepted, reports two counts, runs the overlay's agree callback,
 * and then hides and page-tracks the overlay.
 */
package com.melrivik.xiangyu.weather.widget

import android.view.View
import com.melrivik.baselibrary.ext.ViewUtils
import app.kit.utils.KvStore
import com.melrivik.xiangyu.weather.constant.AgreementKeys
import com.melrivik.xiangyu.weather.ext.EventTracker
import com.xm.xmcommon.XMCommonManager

class AgreeClickListener(
    private val targetView: View,
    private val interval: Long,
    private val protocolView: SplashProtocolView
) : View.OnClickListener {
    override fun onClick(view: View) {
        view.isClickable = false
        KvStore.put(AgreementKeys.AGREE_KEY, true)
        XMCommonManager.getInstance().userAgreePrivacyPolicy(protocolView.context)
        EventTracker.reportCount("xytq_100001")
        EventTracker.reportCount("new-agree")
        protocolView.agreeListener?.invoke()
        ViewUtils.setVisible(protocolView, false)
        EventTracker.trackViewAsPageHide(protocolView)
        // The button stays disabled until this runs after interval milliseconds, which drops
        // repeated taps, even though the overlay is already hidden.
        view.postDelayed(object : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }, interval)
    }
}
