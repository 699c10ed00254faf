/*
 * Shows a consent popup for the user agreement and privacy policy, and passes the user's choice to
 * the constructor callback. Two text views open the agreement and policy pages through
 * EventReporter, and two buttons record agreement or refusal. Agreeing stores the first-open flag,
 * notifies XMCommonManager and passes true; refusing passes false. Show and dismiss are reported
 * to EventTracker as page show and hide.
 */
package com.melrivik.xiangyu.weather.window

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import app.kit.utils.KvStore
import com.lxj.xpopup.util.XPopupUtils
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.config.PrefKeys
import com.melrivik.xiangyu.weather.ext.EventReporter
import com.melrivik.xiangyu.weather.ext.EventTracker
import com.xm.xmcommon.XMCommonManager
import kotlinx.android.synthetic.main.window_protocol.view.*

/**
 * Des 用户协议及隐私政策窗口
 */
class ProtocolWindow(context: Context, private var func: (agree: Boolean) -> Unit) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.window_protocol
    }

    // Lets the popup be as wide as the app window.
    override fun getMaxWidth(): Int {
        return (XPopupUtils.getAppWidth(context))
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackViewAsPageShow(this)
    }

    override fun onCreate() {
        super.onCreate()

        DialogInit.enabled = false

        // Each handler disables its view first and enables it again 1000 ms later, so repeated
        // taps within a second do nothing.
        tv_protocol.setOnClickListener {
            it.isClickable = false
            // The current time in milliseconds is appended as a query value, so each open uses a
            // different address.
            EventReporter.openWeb(
                "https://h5.weather.example/event/onestatic/rule/userAgreement.html?v=" + System.currentTimeMillis(),
                ""
            )
            it.postDelayed({
                it.isClickable = true
            }, 1000L)

        }

        tv_privacy.setOnClickListener {
            it.isClickable = false
            EventReporter.openWeb(
                "https://h5.weather.example/event/onestatic/rule/privacyPolicy.html?v=" + System.currentTimeMillis(),
                ""
            )
            it.postDelayed({
                it.isClickable = true
            }, 1000L)
        }

        // Neither this handler nor the refusal handler dismisses the popup itself.
        tv_Agree.setOnClickListener {
            it.isClickable = false
            val isFirst = true
            KvStore.put(PrefKeys.IS_FIRST_OPEN, isFirst)
            XMCommonManager.getInstance().userAgreePrivacyPolicy(context)
            EventReporter.report("")
            func(isFirst)
            it.postDelayed({
                it.isClickable = true
            }, 1000L)
        }

        tv_unAgree.setOnClickListener {
            it.isClickable = false
            EventReporter.report("")
            func(false)
            it.postDelayed({
                it.isClickable = true
            }, 1000L)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        EventTracker.trackViewAsPageHide(this)
    }
}
