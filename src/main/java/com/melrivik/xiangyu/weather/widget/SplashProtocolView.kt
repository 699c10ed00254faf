/*
 * Builds the first-launch protocol overlay: it inflates its layout, turns two fixed character
 * ranges of the policy string into colored links that open web pages, and reports a page-show
 * event. It wires four buttons to the listeners in this package. Those listeners switch between
 * the main content and a hint, and on agreement they hide the overlay and call the callback set
 * through setAgreeClick. All of this happens in the constructor, so the callback must be
 * registered before the user taps agree, or that tap runs no callback.
 */
package com.melrivik.xiangyu.weather.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.ext.EventTracker

class SplashProtocolView : RelativeLayout {

    /**
     * The ForegroundColorSpans read this once in the constructor, but updateDrawState reads it on
     * every draw, so changing it later recolors only the clickable-span paint.
     */
    var color: Int = Color.parseColor("#417EFF")
    /**
     * Stays null until setAgreeClick is called. The agree listeners call it with ?.invoke, so a
     * null value just skips the callback.
     */
    internal var agreeListener: (() -> Unit)? = null

    fun setAgreeClick(mListener: () -> Unit) {
        agreeListener = mListener
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_window_protocol, this)
        val policyRes = this.resources.getString(R.string.app_policy)
        val policySpan = SpannableString(policyRes)
        // The offsets 55 to 63 are end-exclusive and must lie within the string resource's length,
        // or setSpan throws. The clickable span below uses the same range.
        policySpan.setSpan(ForegroundColorSpan(color), 55, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        policySpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (widget is TextView) {
                    // A transparent highlight removes the tap highlight that LinkMovementMethod
                    // draws behind the link.
                    widget.highlightColor = resources.getColor(android.R.color.transparent)
                }
                if (context is Activity) {
                    if (context?.isFinishing == false) {
                        // The page opens only when the context is an Activity that is not
                        // finishing. The current time in the query makes each opened address
                        // differ.
                        EventTracker.openWebPage("https://h5.weather.example/event/onestatic/rule/userAgreement.html?v=${System.currentTimeMillis()}", "服务协议")
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                //设置是否有下划线
                ds.color = color
                ds.isUnderlineText = false
            }
        }, 55, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        policySpan.setSpan(ForegroundColorSpan(color), 64, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        policySpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (widget is TextView) {
                    widget.highlightColor = resources.getColor(android.R.color.transparent)
                }
                if (context is Activity) {
                    if (context?.isFinishing == false) {
                        EventTracker.openWebPage("https://h5.weather.example/event/onestatic/rule/privacyPolicy.html?v=${System.currentTimeMillis()}", "隐私协议")
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                //设置是否有下划线
                ds.color = color
                ds.isUnderlineText = false
            }
        }, 64, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is needed for taps on a ClickableSpan to reach its onClick.
        findViewById<TextView>(R.id.tv_policy).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_policy).text = policySpan

        EventTracker.reportCount("new-agree-page", 1)
        EventTracker.trackViewAsPageShow(this)

        val agreeView: View = findViewById<TextView>(R.id.tv_Agree)
        agreeView.setOnClickListener(AgreeClickListener(agreeView, 1000L, this))
        val unAgreeView: View = findViewById<TextView>(R.id.tv_unAgree)
        unAgreeView.setOnClickListener(DissentClickListener(unAgreeView, 1000L, this))
        val agreeAgainView: View = findViewById<TextView>(R.id.tv_Agree1)
        agreeAgainView.setOnClickListener(SorryAgreeClickListener(agreeAgainView, 1000L, this))
        val cancelView: View = findViewById<TextView>(R.id.tv_cancel)
        cancelView.setOnClickListener(SorryDissentClickListener(cancelView, 1000L, this))
    }
}
