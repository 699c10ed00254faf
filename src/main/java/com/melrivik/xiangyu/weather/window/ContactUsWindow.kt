/*
 * A centered popup that shows a title and contact text taken from the control config, with cancel
 * and copy buttons. Both buttons dismiss the popup; copy first puts the shown contact text on the
 * system clipboard. Showing and dismissing are reported as page show and hide events, so each
 * visible period is tracked as one page.
 */
package com.melrivik.xiangyu.weather.window

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.bytedance.applog.c.a_2
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.melrivik.baselibrary.common.ToastUtil
import com.melrivik.xiangyu.weather.ext.EventTracker
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.ext.EventReporter
import com.privovan.shunxin.weather.net.bean.ControlBean
import com.prefaceio.tracker.TrackMethodHook

class ContactUsWindow(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.window_contact_us_view
    }

    /**
     * Caps the popup at the full app width instead of the library's narrower default.
     */
    override fun getMaxWidth(): Int {
        return XPopupUtils.getAppWidth(context)
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackViewAsPageShow(this@ContactUsWindow)
    }

    override fun onCreate() {
        super.onCreate()
        // When the control has no user_need, a freshly built UserNeed supplies the title and
        // contact, so the text views never receive a missing object.
        findViewById<TextView>(R.id.title).text =
            (EventReporter.getControl().user_need ?: ControlBean.UserNeed()).title
        findViewById<TextView>(R.id.tv_text).text =
            (EventReporter.getControl().user_need ?: ControlBean.UserNeed()).contact
        val tvCancel: TextView = findViewById(R.id.tv_cancel)
        // Both buttons use a 1000 ms lockout after each tap.
        tvCancel.setOnClickListener(DismissClickListener(tvCancel, 1000L, this@ContactUsWindow))
        val tvCopy: TextView = findViewById(R.id.tv_copy)

        tvCopy.setOnClickListener(CopyClickListener(tvCopy, 1000L, this@ContactUsWindow))
    }

    override fun onDismiss() {
        super.onDismiss()
        EventTracker.trackViewAsPageHide(this@ContactUsWindow)
    }

    private class DismissClickListener(
        private val singleClickView: View,
        private val interval: Long,
        private val window: ContactUsWindow
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            a_2.onClick(v)
            TrackMethodHook.onClick(v)
            // Disabling the view before dismissing means a second tap within the interval is
            // ignored.
            v.isClickable = false
            run {
                window.dismiss()
            }
            // Re-enable the clicked view after the interval to block repeated clicks
            v.postDelayed({
                v.isClickable = true
            }, interval)
        }
    }

    private class CopyClickListener(
        private val singleClickView: View,
        private val interval: Long,
        private val window: ContactUsWindow
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            a_2.onClick(v)
            TrackMethodHook.onClick(v)
            v.isClickable = false
            run {
                // Reads the text back from the view, so the copied value is exactly what the popup
                // displayed.
                val tvContent: TextView = window.findViewById(R.id.tv_text)
                copyToClipboard(window, tvContent.text.toString())
                window.dismiss()
            }
            // Re-enable the clicked view after the interval to block repeated clicks
            v.postDelayed({
                v.isClickable = true
            }, interval)
        }
    }

    companion object {

        /**
         * Replaces the clipboard's current primary clip with a plain-text clip labeled "simple
         * text copy", then shows a toast.
         */
        fun copyToClipboard(window: ContactUsWindow, content: String) {
            val cm = window.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val myClip = ClipData.newPlainText("simple text copy", content)
            cm.setPrimaryClip(myClip)
            ToastUtil.showCentent("")
        }
    }
}
