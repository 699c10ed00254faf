/*
 * A centered popup with a cancel button and a location button. Cancel closes the popup, and
 * location runs the callback passed in at construction. Showing and hiding are reported to
 * EventTracker as a page show and hide. Once a dismiss has fully finished, the app view model is
 * told to dismiss the popup under AppViewModel.getAdPopKey().
 */
package com.melrivik.xiangyu.weather.window

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.melrivik.xiangyu.weather.ext.EventTracker
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.model.AppViewModel

class AppLocationAuthWindow(context: Context, func: () -> Unit) : CenterPopupView(context) {
    private val locationCallback: () -> Unit = func

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // This runs after super.doAfterDismiss(), so the view model is updated only once the
        // dismiss has completed.
        WeatherApp.appViewModel().dismissPopup(AppViewModel.getAdPopKey())
    }

    override fun getImplLayoutId(): Int = R.layout.window_location_auth_view

    /**
     * Caps the popup width at the full app width that XPopupUtils reports.
     */
    override fun getMaxWidth(): Int = XPopupUtils.getAppWidth(context)

    override fun onShow() {
        super.onShow()
        EventTracker.trackViewAsPageShow(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Each button is disabled for a second after a click to ignore repeated taps
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { view ->
            view.isClickable = false
            dismiss()
            // The view re-enables itself 1000 ms later, even though the popup is already
            // dismissing.
            view.postDelayed({ view.isClickable = true }, 1000L)
        }
        findViewById<TextView>(R.id.tv_location).setOnClickListener { view ->
            view.isClickable = false
            // This click does not dismiss the popup itself, so the window stays open while the
            // callback runs.
            locationCallback()
            view.postDelayed({ view.isClickable = true }, 1000L)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        EventTracker.trackViewAsPageHide(this)
    }
}
