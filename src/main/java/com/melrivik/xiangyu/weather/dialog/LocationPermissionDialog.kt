/*
 * Asks the user to allow location use and reports the answer through onResult. initView renders
 * htmlText into the title with Html.fromHtml, then binds deny and confirm listeners. Each listener
 * makes the tapped view unclickable for 1000 ms, records an event, passes false or true to
 * onResult and dismisses. show records a display event once the dialog is showing. As BaseDialog
 * makes the dialog non-cancelable, these two buttons are its only way out.
 */
package com.melrivik.xiangyu.weather.dialog

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.ext.EventTracker

/**
 * 定位权限弹窗
 */

class LocationPermissionDialog(context: Context, val onResult: (agreed: Boolean) -> Unit) :
    BaseDialog(context) {

    /**
     * Markup parsed into styled text in initView, not shown as raw text; the spans carry colours
     * for two phrases.
     */
    private var htmlText =
        "便于我们根据您的位置提供<span style=\"color:#F6CB31\">精准天气</span>和<span style=\"color:#F6CB31\">短时降雨</span>预报。"
    class DenyClickListener(
        private val anchor: View,
        private val debounceInterval: Long,
        private val locationPermissionDialog: LocationPermissionDialog
    ) :
        View.OnClickListener {
        override fun onClick(view: View) {
            //防抖点击调用click方法
            view.isClickable = false
            // Repeated taps within debounceInterval are ignored while the view is unclickable.
            click(anchor)
            view.postDelayed({ view.isClickable = true }, debounceInterval)
        }
        private fun click(anchor: View) {
            EventTracker.trackClick("location_fail")
            // onResult is non-null, so this safe call always invokes it, before dismiss.
            locationPermissionDialog.onResult?.invoke(false)
            locationPermissionDialog.dismiss()
        }
    }

    class ConfirmClickListener(
        private val anchor: View,
        private val debounceInterval: Long,
        private val locationPermissionDialog: LocationPermissionDialog
    ) :
        View.OnClickListener {
        override fun onClick(view: View) {
            //防抖点击调用click方法
            view.isClickable = false
            click(anchor)
            view.postDelayed({ view.isClickable = true }, debounceInterval)
        }
        private fun click(anchor: View) {
            EventTracker.trackClick("location_ok")
            // The result is delivered first, then the dialog is dismissed.
            locationPermissionDialog.onResult?.invoke(true)
            locationPermissionDialog.dismiss()
        }
    }

    override fun initView() {
        // The flag-taking fromHtml overload exists only from API 24 (N), so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TextView>(R.id.location_permission_tv_title)!!.setText(
                Html.fromHtml(
                    htmlText, Html.FROM_HTML_MODE_COMPACT
                )
            )
        }else {
            findViewById<TextView>(R.id.location_permission_tv_title)!!.setText(Html.fromHtml(htmlText))
        }
        //不同意
        val denyButton=findViewById<TextView>(R.id.location_permission_btn_no)!!
        denyButton.setOnClickListener(
            DenyClickListener(
                denyButton,
                1000,
                this
            )
        )
        //同意
        val confirmButton=findViewById<TextView>(R.id.location_permission_btn_ok)!!
        confirmButton.setOnClickListener(
            ConfirmClickListener(
                confirmButton,
                1000,
                this
            )
        )
    }

    override fun show() {
        super.show()
        // Recorded after super.show so the event follows the dialog appearing.
        EventTracker.trackShow("location_show")
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_location_permission_first
    }
}
