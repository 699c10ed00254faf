/*
 * Shows a centered two-button hint dialog whose title, body, button labels and button colors all
 * come from a WindowHintData bean. Cancel only reports an event and closes. Agree stores
 * HINT_AGREED as true, runs the optional listener, reports a different event and closes. The
 * listener must be set with setAgreeClickListener before the tap for it to run.
 */
package com.melrivik.xiangyu.weather.window

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import app.kit.utils.KvStore
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.config.PrefKeys
import com.melrivik.xiangyu.weather.ext.EventReporter
import com.melrivik.xiangyu.weather.ext.EventTracker
import com.privovan.shunxin.weather.net.bean.WindowHintData

class AppHintWindow(context: Context, var bean: WindowHintData = WindowHintData()) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.window_hint_view

    override fun onCreate() {
        super.onCreate()
        val mTvTitle = findViewById<TextView>(R.id.tv_title)
        mTvTitle.text = bean.title

        val mTvContent = findViewById<TextView>(R.id.tv_content)
        mTvContent.text = bean.content

        findViewById<TextView>(R.id.tv_cancel).text = bean.cancel
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // color field must be a valid color such as a #RRGGBB value.
        findViewById<TextView>(R.id.tv_cancel).setTextColor(Color.parseColor(bean.cancel_color))


        findViewById<TextView>(R.id.tv_Agree).text = bean.agree
        findViewById<TextView>(R.id.tv_Agree).setTextColor(Color.parseColor(bean.agree_color))

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener{
            it.isClickable = false
            EventReporter.reportEvent("xytq_100004")
            dismiss()
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }

        findViewById<TextView>(R.id.tv_Agree).setOnClickListener{
            it.isClickable = false
            // Saved before the listener runs, so the listener already sees the flag as set.
            KvStore.put(PrefKeys.HINT_AGREED, true)
            agreeListener?.invoke()
            EventReporter.reportEvent("xytq_100003")
            dismiss()
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackViewAsPageShow(this)
    }

    override fun onDismiss() {
        super.onDismiss()
        EventTracker.trackViewAsPageHide(this)
    }

    /**
     * Null until setAgreeClickListener is called; a null listener is skipped by the safe call.
     */
    private var agreeListener:(()->(Unit))? = null

    fun setAgreeClickListener(listener:(()->(Unit))){
        this.agreeListener = listener
    }
}
