/*
 * Adds an info top bar to the weather screen. setInfoBarVisible shows or hides it, locks page
 * swiping while it is up and tells MainActivity; on close it also scrolls to the top and posts
 * InformationFragment.EVENT_INFO_CLOSED. initViews must run before the bar is used, because it
 * looks up the bar's views and wires the back button. bindWeatherData then copies the current
 * page's temperature, city, location marker and weather icon into the bar. The back button scrolls
 * the current page to the top and ignores further taps for one second.
 */
package com.privovan.shunxin.weather.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.privovan.shunxin.R
import com.melrivik.xiangyu.information.InformationFragment
import com.melrivik.xiangyu.weather.MainActivity
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.privovan.shunxin.weather.widget.CustomViewPager
import app.weather.common.business.util.WeatherLook
import common.app.core.event.bus.EventNotifier
import com.melrivik.baselibrary.ext.orEmptyList
import com.melrivik.baselibrary.ext.setVisible

abstract class BaseWeatherWithInfoFragment : BaseWeatherFragment() {

    private var weatherIcon: ImageView? = null
    private var backLayout: LinearLayout? = null
    private var tempText: TextView? = null
    private var cityText: TextView? = null
    private var locationIcon: ImageView? = null
    private var topBarLayout: RelativeLayout? = null
    private var viewPager: CustomViewPager? = null

    // 缓存 findViewById
    private var viewCache: MutableMap<Int, View?>? = null

    open fun setInfoBarVisible(show: Boolean) {
        // Ignored while the fragment is detached; setScroll(!show) turns paging off whenever the
        // bar is visible.
        if (!isAdded) return
        viewPager?.setScroll(!show)
        topBarLayout?.let { it.setVisible(show) }
        
        if (activity != null && activity is MainActivity) {
            (activity as MainActivity).setInfoBarShowing(show)
        }
        if (!show) {
            scrollToTop()
            EventNotifier.getInstance().post(InformationFragment.EVENT_INFO_CLOSED)
        }
    }

    override fun bindWeatherData(weatherData: WeatherBean) {
        tempText?.text = weatherData.tc
        // The city text is copied from the main location label rather than taken from weatherData.
        cityText?.text = binding.tvLocation.text.toString()
        locationIcon?.let {
            val weatherList = WeatherLook.getWeatherList()
            val index = getPageIndex()
            // Uses the list entry for the current page only when the index is in range; for
            // example, with two entries and index 2, size - 1 = 1 < 2, so the default bean is
            // used.
            val item = if (!weatherList.orEmptyList().isEmpty() && weatherList.orEmptyList().size - 1 >= index) {
                weatherList?.get(index) as WeatherBean
            } else {
                // The default bean's isLocation decides whether the location icon shows.
                WeatherBean()
            }
            it.setVisible(item.isLocation)
        }
        weatherIcon?.let {
            it.setImageResource(WeatherLook.getWeatherIconRes(weatherData.wtid))
        }
    }

    override fun initViews() {
        super.initViews()
        // 顶部栏相关
        topBarLayout = view?.findViewById(R.id.rl_info_top_bar)
        backLayout = view?.findViewById(R.id.ll_info_back)
        tempText = view?.findViewById(R.id.info_temp)
        cityText = view?.findViewById(R.id.tv_info_city)
        locationIcon = view?.findViewById(R.id.iv_info_location)
        weatherIcon = view?.findViewById(R.id.iv_info_weather)
        viewPager = view?.findViewById(com.melrivik.xiangyu.R.id.vp)
        // 1000 ms is how long the back button stays unclickable after a tap.
        backLayout?.setOnClickListener(InfoClickListener(backLayout!!, 1000, this))
    }

    fun getViewPager(): CustomViewPager? {
        return viewPager
    }

    fun getTopBarLayout(): RelativeLayout? = topBarLayout

    fun setTopBarLayout(topBarLayout: RelativeLayout?) {
        this.topBarLayout = topBarLayout
    }

    fun getWeatherIcon(): ImageView? {
        return weatherIcon
    }

    fun setWeatherIcon(weatherIcon: ImageView?) {
        this.weatherIcon = weatherIcon
    }

    fun getBackLayout(): LinearLayout? {
        return backLayout
    }

    fun setBackLayout(backLayout: LinearLayout?) {
        this.backLayout = backLayout
    }

    fun getTempText(): TextView? {
        return tempText
    }

    fun setTempText(tempText: TextView?) {
        this.tempText = tempText
    }

    fun getCityText(): TextView? {
        return cityText
    }

    fun setCityText(cityText: TextView?) {
        this.cityText = cityText
    }

    fun getLocationIcon(): ImageView? {
        return locationIcon
    }

    fun setLocationIcon(locationIcon: ImageView?) {
        this.locationIcon = locationIcon
    }

    /**
     * These setters replace the views found in initViews; when a view is null, the matching update
     * in bindWeatherData or setInfoBarVisible is skipped.
     */
    fun setViewPager(viewPager: CustomViewPager?) {
        this.viewPager = viewPager
    }

    /**
     * 获取缓存的 View，如果未缓存则 findViewById 并存入缓存
     */
    override fun findCachedView(viewId: Int): View? = if (viewCache == null) {
        // The first call creates the map and caches the lookup even when it is null; later calls
        // repeat the lookup for a cached null and store only views that are found.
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

    override fun clearViewCache() {
        viewCache?.clear()
    }

    class InfoClickListener(
        private val clickView: View,
        private val delayMillis: Long,
        private val fragment: BaseWeatherWithInfoFragment,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Disabling the clicked view first drops repeated taps until ClickableResetTask
            // re-enables it after delayMillis.
            v.isClickable = false
            // Scrolls the page fragment at the current index back to the top, if that fragment
            // exists.
            fragment.getPageFragment(fragment.getPageIndex())?.scrollToTop()
            v.postDelayed(ClickableResetTask(v), delayMillis)
        }

        class ClickableResetTask(private val clickView: View) : Runnable {
            override fun run() {
                clickView.isClickable = true
            }
        }
    }
}
