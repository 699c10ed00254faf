/*
 * checkVersion compares the offered version with this app's version, then either shows the update
 * window over the top activity or shows a toast that the app is current. submitFeedback passes
 * straight through to the app-wide view model.
 */
package com.melrivik.xiangyu.weather.model

import app.kit.utils.AppContext
import com.liulishuo.filedownloader.FileDownloader
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.baselibrary.ext.orNew
import com.melrivik.baselibrary.ext.parseInt
import com.melrivik.baselibrary.utils.AppInfo
import com.melrivik.thirdlibrary.utils.ActivityManageTools
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.ext.controlConfig
import com.melrivik.xiangyu.weather.ext.showWindow
import com.melrivik.xiangyu.weather.window.AppUpdatewindow

/** The settings page's version check and feedback. */
class SettingViewModel : BaseViewModel() {
    /**
     * Offers the update window when the control config names a newer version than this one
     * (compared as numbers with the dots removed, like the start-up check), else says so.
     */
    fun checkVersion() {
        // Reads the control config last stored in prefs, not a fresh one from the server.
        val bean = controlConfig()
        val offered = bean.android_software_update.orNew().update2v
        val activity = ActivityManageTools.getTopActivity()
        // Dots are stripped and the rest is parsed as an integer. Offered 1.2.10 gives 1210 and
        // installed 1.3.0 gives 130, so this counts as newer. With no top activity, the toast
        // shows instead.
        if (activity != null && offered.replace(".", "").parseInt() > AppInfo.versionName().orEmpty().replace(".", "").parseInt()) {
            // FileDownloader is set up with the activity just before the window is shown.
            FileDownloader.setup(activity)
            activity.showWindow(AppUpdatewindow(activity, bean))
        } else {
            AppUtils.showToast(AppContext.getContext().getString(R.string.start_latest_version))
        }
    }

    /** Sends the user's feedback [text] to the log API under [type]. */
    fun submitFeedback(type: String, text: String) = WeatherApp.appViewModel.reportLog(type, text)
}
