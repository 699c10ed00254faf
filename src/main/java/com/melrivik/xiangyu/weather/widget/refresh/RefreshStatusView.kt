/*
 * Inflates the refresh status banner into itself and turns a tap on it into a shortcut to the
 * system settings screen. The shortcut is chosen by the app model's refreshAction value, read at
 * the moment of the tap rather than at construction. HideSeenAction is a separate callback object
 * that other code can hold and invoke later to slide the banner out using its measured height.
 */
package com.melrivik.xiangyu.weather.widget.refresh

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.xiangyu.weather.ext.EventTracker
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.config.StatusCodes
import com.melrivik.xiangyu.weather.util.BannerSlider

open class RefreshStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_refresh_status, this, true)
        // Starts hidden; nothing in this class makes it visible again.
        AppUtils.setVisible(this, false)
        this.setOnClickListener {
            // Clicks are disabled first and restored 1000 ms later below, so a quick double tap
            // cannot launch the settings screen twice.
            it.isClickable = false

            // a missing value is 0, which matches no branch
            when (WeatherApp.getAppModel().refreshAction.value ?: 0) {
                // Every matched status opens the general settings screen; all but OPEN_SETTINGS
                // also record a click event with their own id and label.
                StatusCodes.StatusCode.NO_NETWORK -> {
                    context.startActivity(Intent(Settings.ACTION_SETTINGS))
                    EventTracker.trackClick("5f4bd1a238de7390", 1, "首页顶部提示信息—当前网络不可用")
                }
                StatusCodes.StatusCode.OPEN_SETTINGS -> {
                    context.startActivity(Intent(Settings.ACTION_SETTINGS))
                }
                StatusCodes.StatusCode.TIME_ERROR -> {
                    context.startActivity(Intent(Settings.ACTION_SETTINGS))
                    EventTracker.trackClick("d751f48e285f7c91", 1, "首页顶部提示信息—您的时间设置有误，请调整")
                }
                StatusCodes.StatusCode.LOCATION_FAILED -> {
                    context.startActivity(Intent(Settings.ACTION_SETTINGS))
                    EventTracker.trackClick("36e7ce44c45420fc", 1, "首页顶部提示信息—定位失败，请开启定位权限")
                }
            }

            // Runs whichever branch was taken, or none, so the view never stays unclickable.
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
    }

    open fun clearCache() {}

    open fun getCachedView(id: Int): View? = findViewById(id)

    // Hides the status view once it has been seen, if it is visible.
    class HideSeenAction(private val view: RefreshStatusView?) : () -> (Unit) {
        override fun invoke() {
            AppUtils.runAction {
                // A null, INVISIBLE or GONE view is left as it is.
                if (view != null && view.visibility == View.VISIBLE) {
                    // measuredHeight is 0 until the view has been through a measure pass.
                    BannerSlider.hideSeen(view, view.measuredHeight)
                }
            }
        }
    }
}
