package com.melrivik.xiangyu.weather.widget

import android.view.View
import com.melrivik.baselibrary.ext.ViewUtils
import app.kit.utils.KvStore as KeyValueStore
import com.melrivik.xiangyu.weather.ext.EventTracker as PageTracker
import com.melrivik.xiangyu.weather.constant.AgreementKeys
import com.melrivik.xiangyu.weather.ext.EventTracker as StatsReporter

class SorryAgreeClickListener(
    private val targetView: View,
    private val interval: Long,
    private val protocolView: SplashProtocolView
) : View.OnClickListener {
    /**
     * Agree from the hint step. It stores AGREE_KEY, runs agreeListener and hides the panel as
     * AgreeClickListener does. Its counters differ, and it makes no XMCommonManager call.
     */
    override fun onClick(view: View) {
        view.isClickable = false
        KeyValueStore.put(AgreementKeys.AGREE_KEY, true)
        StatsReporter.reportCount("newsorry-agree")
        StatsReporter.reportCount("xytq_100003")
        protocolView.agreeListener?.invoke()
        ViewUtils.setVisible(protocolView, false)
        PageTracker.trackViewAsPageHide(protocolView)
        view.postDelayed(object : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }, interval)
    }
}
