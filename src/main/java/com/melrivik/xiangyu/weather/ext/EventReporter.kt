/*
 * A thin front over the stored control config and EventTracker. The open, report and track methods
 * forward unchanged, and each pair of open and report names does the same thing. isPureMode needs
 * both conditions: app_audit's onoff must be the string "true", and the stored APP_AUDIT value
 * must not be "false". A null app_audit counts as off.
 */
package com.melrivik.xiangyu.weather.ext

import android.content.Context
import android.view.View
import app.kit.utils.KvStore
import com.lxj.xpopup.core.BasePopupView
import com.melrivik.xiangyu.weather.config.AppSettings
import com.privovan.shunxin.weather.net.bean.ControlBean

/** The server's control config as last stored, and the modes it switches. */
object EventReporter {
    /**
     * Rereads prefs on every call, so isPureMode sees a newly stored control config right away.
     */
    fun getControl(): ControlBean = controlConfig()

    /**
     * While the app is under store review the server turns audit on and the app shows only its
     * plain weather. Once audit has been seen off (APP_AUDIT "false") it stays off.
     */
    fun isPureMode(): Boolean =
        getControl().app_audit?.onoff == "true" && KvStore.getString(AppSettings.APP_AUDIT) != "false"

    fun openWebPage(url: String, title: String) = EventTracker.openWebPage(url, title)

    fun openWeb(url: String, title: String) = EventTracker.openWebPage(url, title)

    fun reportEvent(key: String) = EventTracker.reportEvent(key)

    fun report(key: String) = EventTracker.reportEvent(key)

    /** Reports [view]'s event of [type] with its [desc], such as a city tapped. */
    fun track(view: View, type: Int, desc: String) = EventTracker.track(view.javaClass.simpleName, type, desc)

    fun showPopup(context: Context, popup: BasePopupView) = context.showWindow(popup)
}
