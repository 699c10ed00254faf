/*
 * Hosts a news-tabs widget from DPSdk inside a container chosen by the subclass, and keeps the
 * widget's fragment in step with this one. loadNewsTabs creates the widget once, swaps its
 * fragment into getContainerId() and then calls onWidgetReady, or calls onNoWidget when creation
 * yields nothing. Hidden, pause, resume and visibility-hint changes are passed on to the widget's
 * fragment, and onDestroy destroys the widget and removes the shared "tab_weather" entry. A small
 * id-to-View map caches lookups in the root view and is emptied whenever the view is destroyed.
 */
package com.privovan.shunxin.weather.fragment

import android.os.Bundle
import android.view.View
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPNewsListener
import com.bytedance.sdk.dp.IDPWidget
import com.melrivik.thirdlibrary.base.BaseFragment
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.widget.StatusBar
import common.app.core.data.manager.TabStore
import com.melrivik.baselibrary.ext.setVisible
import library.core.log.AppLogger.log

abstract class BaseNewsFragment(layoutId: Int) : BaseFragment(layoutId) {
    
    /**
     * Null until createWidget or setNewsWidget runs, and reset to null in onDestroy; each
     * lifecycle forwarder checks it before use.
     */
    private var newsWidget: IDPWidget? = null

    // View 缓存
    private var viewCache: MutableMap<Int, View?>? = null

    // 子类返回承载新闻 Fragment 的容器 ID
    abstract fun getContainerId(): Int

    // 创建 Widget
    private fun createWidget() {
        // Builds a widget only when none exists, so repeated loadNewsTabs calls reuse the same
        // one.
        if (newsWidget == null) {
            newsWidget = DPSdk.factory()
                .createNewsTabs(
                    DPWidgetNewsParams.obtain()
                        .adListener(AdListener())
                        .listener(NewsListener())
                )
        }
    }

    override fun initViews() {
        try {
            // Returns before touching the status bar only when there are no arguments; a missing
            // key reads as false, so the bar stays visible.
            val hideStatusBar = arguments?.getBoolean("hideStatusBar") ?: return
            // A missing view or a view of another type throws here, and the catch below prints it
            // instead of letting it propagate.
            val statusBarView = findCachedView(R.id.status_bar_view) as StatusBar
            statusBarView.setVisible(!hideStatusBar)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadNewsTabs() {
        try {
            createWidget()

            getNewsWidget()?.let { widget ->
                val transaction = childFragmentManager?.beginTransaction()
                // commitNow attaches the widget fragment synchronously, so it is in place by the
                // time onWidgetReady runs.
                transaction?.replace(getContainerId(), widget.getFragment())
                transaction?.commitNowAllowingStateLoss()
                onWidgetReady()
            }
            // Checked after the block so that onNoWidget fires only when createWidget left the
            // widget null.
            if (getNewsWidget() == null) {
                onNoWidget()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 可被子类重写，在 newsWidget 的 Fragment 提交后调用。
     */
    open fun onWidgetReady() {
    }

    // 未能创建 newsWidget 时调用，子类可重写
    open fun onNoWidget() {}

    fun getNewsWidget(): IDPWidget? {
        return newsWidget
    }

    fun setNewsWidget(widget: IDPWidget?) {
        newsWidget = widget
    }

    // -------------------
    // 广告和新闻监听器
    // -------------------
    private class AdListener : IDPAdListener() {
        override fun onDPAdRequestFail(
            code: Int,
            message: String?,
            extraData: Map<String, Any?>?
        ) {
            super.onDPAdRequestFail(code, message, extraData)

            log("p0:" + code + "   :  p1:" + message, "newsFragment")
        }
    }

    private class NewsListener : IDPNewsListener()

    // -------------------
    // 生命周期处理
    // -------------------
    override fun onDestroy() {
        super.onDestroy()
        /**
         * Drops the "tab_weather" entry from the shared TabStore before the widget is destroyed.
         */
        TabStore.getInstance().remove("tab_weather")
        newsWidget?.destroy()
        newsWidget = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (newsWidget?.getFragment() != null) {
            newsWidget!!.getFragment().onHiddenChanged(hidden)
        }
    }

    override fun onPause() {
        super.onPause()
        if (newsWidget?.getFragment() != null) {
            newsWidget!!.getFragment().onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (newsWidget?.getFragment() != null) {
            newsWidget!!.getFragment().onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (newsWidget?.getFragment() != null) {
            newsWidget!!.getFragment().setUserVisibleHint(isVisibleToUser)
        }
    }

    // -------------------
    // View缓存管理
    // -------------------
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }

        // A miss looks the id up in the current root view; an id that is not found returns null
        // and is not cached, so a later call tries again.
        var view = viewCache!![id]
        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache!![id] = view
        }

        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
