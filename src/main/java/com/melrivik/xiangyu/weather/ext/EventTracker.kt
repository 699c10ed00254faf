/*
 * Every tracking method, whatever its name, ends in trackEvent, which writes one debug log line of
 * id, type and description. The type numbers used are 1 for clicks, 2 for shows and page or tab
 * events, 3 for plain events and 4 for view positions. openWebPage is the exception: it navigates
 * by ARouter route instead of logging. The top-level functions wrap these calls for code outside
 * the object.
 */
package com.melrivik.xiangyu.weather.ext

import android.util.Log
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.prefaceio.tracker.PrefaceIO

/**
 * The app's one home for analytics calls (EventTracker, StatsReporter, PageTracker, AnalyticsTracker,
 * reportEvent, trackEvent): each event goes to the log only, and nothing in the app reads it back.
 */
object EventTracker {
    private const val TAG = "EventTracker"

    val defaultInstance get() = this

    /** Hands the app's common request parameters to the event SDK. */
    class CommonParamProxy(private val params: Map<String, String>) : PrefaceIO.CommonParams {
        override fun getCommonParams(): Map<String, String> = params
    }

    /**
     * With the defaults, a call logs a plain event: type 3 and an empty description.
     */
    fun trackEvent(id: String, type: Int = 3, desc: String = "") {
        Log.d(TAG, "event $id $type $desc")
    }

    fun trackClick(id: String, type: Int = 1, desc: String = "") = trackEvent(id, type, desc)

    fun trackShow(id: String) = trackEvent(id, 2)

    fun trackEventParam(key: String, value: String) = trackEvent(key, 3, value)

    fun track(id: String, type: Int, desc: String) = trackEvent(id, type, desc)

    fun report(id: String, type: Int, desc: String) = trackEvent(id, type, desc)

    fun addEvent(id: String, type: Int, desc: String) = trackEvent(id, type, desc)

    /**
     * The count travels as the description string; e.g. reportCount("share", 5) logs "event share
     * 3 5".
     */
    fun reportCount(key: String, count: Int = 1) = trackEvent(key, 3, count.toString())

    fun reportEvent(key: String) = trackEvent(key)

    fun reportClick(key: String) = trackClick(key)

    fun sendPageEvent(key: String, value: String) = trackEvent(key, 2, value)

    fun trackViewAsPageShow(view: View) = trackEvent(view.javaClass.simpleName, 2, "show")

    fun trackViewAsPageHide(view: View) = trackEvent(view.javaClass.simpleName, 2, "hide")

    /** Per-tab stay-time tracking; [TabHelper.clear] drops a tab's open timing. */
    fun tabHelper() = TabHelper

    object TabHelper {
        /**
         * Logs the tab name as a type-2 event with description "clear"; no timing state is held
         * here.
         */
        fun clear(tab: String) = trackEvent(tab, 2, "clear")
    }

    fun setViewPosition(view: View, position: Int) = trackEvent(view.javaClass.simpleName, 4, position.toString())

    /** Sets [view]'s click to report [key] and then run [block]. */
    fun clickWithEvent(view: View, key: String, block: () -> Unit) = view.clickWithEvent(key, block)

    /** Opens [url] in the app's web page screen. */
    fun openWebPage(url: String, title: String) {
        // url and title go as string extras to the /main/WebActivity route. ARouter must already
        // have been started by AppRoutes.init.
        ARouter.getInstance().build("/main/WebActivity").withString("url", url).withString("title", title).navigation()
    }
}

fun reportEvent(event: String, tag: String = "") = EventTracker.trackEvent(event, 3, tag)

fun trackEvent(event: String, label: String = "") = EventTracker.trackEvent(event, 3, label)

fun openWebPage(url: String, title: String, statKey: String = "") {
    // The click is logged only for a non-empty key, and always before the page opens.
    if (statKey.isNotEmpty()) EventTracker.trackClick(statKey)
    EventTracker.openWebPage(url, title)
}

fun View.clickWithEvent(key: String, block: () -> Unit) {
    setOnClickListener {
        // The click is logged before block runs, so a block that throws still leaves the event
        // logged.
        EventTracker.trackClick(key)
        block()
    }
}

fun report(event: String, params: String = "") = EventTracker.trackEvent(event, 3, params)
