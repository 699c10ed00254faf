/*
 * Shows a calendar screen by embedding a calendar-package CalendarFragment into calendarFrame the
 * first time this fragment becomes visible, and refreshes it on every later show. The embedded
 * fragment is added through the activity's supportFragmentManager, not childFragmentManager. A
 * lazily built id-to-View map caches root-view lookups and is cleared in onDestroyView.
 */
package com.privovan.shunxin.weather.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrivik.thirdlibrary.base.AacFragment
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.FragmentCalendarWeatherBinding
import org.koin.android.ext.android.inject

class CalendarFragment :
    AacFragment<BaseViewModel, FragmentCalendarWeatherBinding>(R.layout.fragment_calendar_weather) {

    // View 缓存
    private var viewCache: MutableMap<Int, View?>? = null

    override val viewModel: BaseViewModel by inject()

    /**
     * Set before the first transaction is requested, so even when activity is null the embed is
     * not retried, and later shows call refresh instead.
     */
    private var loaded = false

    /**
     * Created together with this fragment, so the same instance is embedded once and then
     * refreshed.
     */
    private var calendarFragment: com.privovan.shunxin.calendar.fragment.CalendarFragment =
        com.privovan.shunxin.calendar.fragment.CalendarFragment()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentCalendarWeatherBinding {
        return FragmentCalendarWeatherBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
    }

    override fun onActionChanged(action: Int) {
        super.onActionChanged(action)
    }

    override fun onRefreshData() {
        super.onRefreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reacts only when becoming visible; hiding does nothing here.
        if (!hidden) {
            if (!loaded) {
                loaded = true
                activity?.let { activity ->
                    val transaction =
                        activity.supportFragmentManager?.beginTransaction()
                    transaction?.replace(
                        binding.calendarFrame.id,
                        calendarFragment
                    )?.commitAllowingStateLoss()
                }
            } else {
                calendarFragment.refresh()
            }
        }
    }

    /**
     * 获取缓存的 View，如果未缓存则 findViewById 并存入缓存
     */
    fun findCachedView(viewId: Int): View? = if (viewCache == null) {
        // On the first call a null lookup is cached too; later calls look up again only when the
        // cached entry is null, and they store only views that are found.
        viewCache = mutableMapOf()
        val view = view?.findViewById<View>(viewId)
        viewCache!![viewId] = view
        view
    } else {
        var cached = viewCache!![viewId]
        if (cached == null) {
            view?.findViewById<View>(viewId)?.also { cached = it; viewCache!![viewId] = it }
        }
        cached
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
