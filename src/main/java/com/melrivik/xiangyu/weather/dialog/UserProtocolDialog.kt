/*
 * Shows the first-launch consent dialog for the user agreement and privacy policy and reports the
 * user's choice. initView makes two fixed ranges of the consent text clickable, each opening its
 * document in a web page, and wires the agree and refuse buttons to resultCallback before
 * dismissing. dispatchTouchEvent logs which area each touch-down lands in, using
 * isPointInsideView, while show and dismiss log when the dialog opens and closes.
 */
package com.melrivik.xiangyu.weather.dialog

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.melrivik.baselibrary.ext.ViewUtils
import com.melrivik.baselibrary.ext.setSingleClickListener
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.app.AppContainer
import com.melrivik.xiangyu.weather.ext.EventTracker

/**
 * @des 用户协议/隐私协议
 */
class UserProtocolDialog(context: Context) : BaseDialog(context) {

    /**
     * Gets true from the agree button and false from the refuse button; if it is null, both
     * buttons still dismiss the dialog.
     */
    var resultCallback: ((Boolean) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_user_protocol

    override fun initView() {
        //隐私协议弹框
        findViewById<TextView>(R.id.tv_user_protocol)!!.movementMethod = LinkMovementMethod.getInstance()
        val content = "感谢您使用我们的应用，我们非常重视您的个人信息保护和隐私安全。为了更好地保障您的个人权益，请您充分阅读并理解《用户服务协议》和《隐私政策》的全部内容，同意并接受全部条款后开始使用我们的产品和服务。"
        findViewById<TextView>(R.id.tv_user_protocol)!!.text = SpannableString(content).apply {
            ViewUtils.safeRun {
                // 《用户服务协议》占 8 个字符，其后隔一个“和”是《隐私政策》共 6 个字符
                val userAgreementStartIndex = content.indexOfFirst { it.toString() == "《" }
                // The offsets are fixed to this exact wording, so any change to the text needs new
                // offsets. For example, if 《 is at index i, the agreement span covers i until i+8
                // and the policy span covers i+9 until i+15. If there is no 《, indexOfFirst
                // returns -1 and the range is invalid.
                setSpan(UserAgreementSpan(), userAgreementStartIndex, userAgreementStartIndex + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val privacyPolicyStartIndex = userAgreementStartIndex + 9
                val privacyPolicyEndIndex = userAgreementStartIndex + 15
                setSpan(PrivacyPolicySpan(), privacyPolicyStartIndex, privacyPolicyEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        findViewById<TextView>(R.id.user_protocol_btn_ok)?.setSingleClickListener(1000L) {
            EventTracker.trackClick("UserProtocolDialog_Agree")
            // The callback runs before the flag is saved and the dialog is dismissed; the refuse
            // path never sets the flag.
            resultCallback?.invoke(true)
            AppContainer.getSpManager().isFirstEnterApp = true
            dismiss()
        }
        findViewById<TextView>(R.id.user_protocol_btn_no)!!.setSingleClickListener(1000L) {
            EventTracker.trackClick("UserProtocolDialog_unAgree")
            resultCallback?.invoke(false)
            dismiss()
        }
    }

    // 定义一个 ClickableSpan 用于处理点击用户协议的事件
    private class UserAgreementSpan : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // This is set after super, which applies the default link colour, so this colour
            // replaces it.
            ds.color = Color.parseColor("#CCF6CB31")
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            // 打开用户协议的 URL
            EventTracker.trackClick("URL_USER_AGREE")
            // The current time in milliseconds is appended as a query value, so each open requests
            // a different URL.
            EventTracker.openWebPage("https://h5.app.example/event/onestatic/rule/userAgreement.html?v=" + System.currentTimeMillis(), "用户服务协议")
        }
    }

    private class PrivacyPolicySpan : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#CCF6CB31")
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            EventTracker.trackClick("URL_PRIVACY_POLICY")
            EventTracker.openWebPage("https://h5.app.example/event/onestatic/rule/privacyPolicy.html?v=" + System.currentTimeMillis(), "隐私协议")
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only touch-down events are logged. The checks run in order and the first match wins, so
        // a touch in an overlap counts as the earlier view.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            ViewUtils.safeRun {
                val x = ev.rawX.toInt()
                val y = ev.rawY.toInt()
                if (isPointInsideView(findViewById<TextView>(R.id.user_protocol_btn_no), x, y)) {
                    EventTracker.trackEventParam("TOUCH_VIEW", "tv_unAgree")
                } else if (isPointInsideView(findViewById<TextView>(R.id.user_protocol_btn_ok), x, y)) {
                    EventTracker.trackEventParam("TOUCH_VIEW", "tv_Agree")
                } else if (isPointInsideView(findViewById<TextView>(R.id.tv_user_protocol), x, y)) {
                    EventTracker.trackEventParam("TOUCH_VIEW", "tv_policy")
                } else {
                    EventTracker.trackEventParam("TOUCH_VIEW", "window")
                }
            }
        }
        // Every event still goes to super, so logging never blocks button clicks or link taps.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 判断点是否在某个view的范围内
     */
    private fun isPointInsideView(view: View?, x: Int, y: Int): Boolean {
        view ?: return false
        val location = IntArray(2)
        // Screen coordinates match rawX and rawY. Both edges count as inside: a view at x=100 with
        // width 50 accepts x from 100 through 150.
        view.getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]
        val viewXMax = viewX + view.measuredWidth
        val viewYMax = viewY + view.measuredHeight
        return viewY <= y && viewYMax >= y && x >= viewX && x <= viewXMax
    }

    override fun show() {
        super.show()
        EventTracker.trackEvent("UserProtocolDialog_Show")
    }

    override fun dismiss() {
        super.dismiss()
        // Both buttons call dismiss, so each choice logs this event as well.
        EventTracker.trackEvent("UserProtocolDialog_dismiss")
    }

}
