/*
 * Shows one city's weather page inside a pager. The page picks its city's WeatherBean from
 * WeatherDataSource using the "index" argument and pushes it into the view model's weatherData
 * LiveData, whose observer fills the header, middle, 15-day, 24-hour, life, CCTV and 40-day
 * sections. Scrolling the TouchScrollView loads ads for sections that are on screen and reports
 * the offset to the parent WeatherFragment. The first time the lower area is reached, scrolling
 * builds the news channel tabs and a sticky header. Visibility callbacks rebind the lower sections
 * when refreshTime differs from the last one bound. Lifecycle calls are passed on to newsFragment
 * when it is set.
 */
package com.privovan.shunxin.weather.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.melrivik.thirdlibrary.base.AacFragment
import com.melrivik.thirdlibrary.widget.shapview.ShapeView
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.FragmentWeatherPageBinding
import com.melrivik.xiangyu.weather.MainActivity
import com.privovan.shunxin.weather.model.WeatherPageViewModel
import com.privovan.shunxin.weather.ext.appViewModel
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.privovan.shunxin.weather.widget.CustomHomeBehavior
import com.privovan.shunxin.weather.widget.TouchScrollView
import app.kit.utils.DisplayUtils
import app.kit.utils.KvStore
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrivik.baselibrary.ext.orNew
import com.melrivik.baselibrary.ext.safeGet
import com.melrivik.baselibrary.ext.setSingleClickListener
import com.melrivik.news.core.event.InfoSkipEvent
import com.melrivik.news.core.listener.OnStickyListener
import com.melrivik.xiangyu.information.adapter.InfoVpAdapter
import com.melrivik.xiangyu.information.bean.AllChannelBean
import com.melrivik.xiangyu.information.bean.TabBean
import com.melrivik.xiangyu.information.bean.TabData
import com.melrivik.xiangyu.information.config.InfoConfig
import com.melrivik.xiangyu.information.dialog.ChannelEditDialog
import com.melrivik.xiangyu.information.sticky.StickyHelper
import com.melrivik.xiangyu.information.utils.AssetsUtils
import com.melrivik.xiangyu.information.utils.DeviceUtils
import com.melrivik.xiangyu.weather.ext.isAuditMode
import com.melrivik.xiangyu.weather.livedata.LiveDataRegistry
import com.privovan.shunxin.weather.net.bean.ControlBean
import org.apache.commons.lang3.StringEscapeUtils
import com.melrivik.baselibrary.ext.runOnMain
import com.melrivik.baselibrary.ext.runSafely
import com.melrivik.baselibrary.ext.safeList
import com.melrivik.baselibrary.ext.setVisible
import app.weather.common.business.util.VisibilityHelper
import app.weather.common.business.util.WeatherDataSource
import lib.weather.core.data.state.CityPageState
import app.feature.main.common.config.AdSlotIds
import lib.weather.core.ad.config.AdSizeConfig
import lib.weather.core.ad.AdSlots

/**
 * A single city page that also listens to its own scroll view through onScroll.
 */
class WeatherPageFragment : AacFragment<WeatherPageViewModel, FragmentWeatherPageBinding>(R.layout.fragment_weather_page),TouchScrollView.OnScrollListener {
    /**
     * Receives forwarded lifecycle calls when set. While it is null, the visibility checks look at
     * the life and CCTV sections instead of infoStream.
     */
    var newsFragment: NewsFragment? = null
    /**
     * The selected news tab. In setTabIndex, -1 selects the last tab.
     */
    private var tabIndex = 0
    /**
     * 是否还需检测信息流位置
     */
    private var infoStreamCheck = true
    /** The channel tabs shown, for the channel editor. */
    private var infoTabs: List<TabBean> = emptyList()
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentWeatherPageBinding.inflate(inflater, container, false)
    private var homeBehavior: CustomHomeBehavior?=null
    /**
     * Scoped to this fragment, so each page keeps its own position, hasLoaded, lastRefreshTime and
     * errorView.
     */
    override val viewModel: WeatherPageViewModel by lazy {
        ViewModelProvider(this)[WeatherPageViewModel::class.java]
    }
    override fun observeData() {
        super.observeData()
        // Every new bean refreshes the header, the middle block and the empty state, then the
        // lower sections and the 40-day text.
        viewModel.weatherData.observeWith(this, Observer {
            binding.layoutTopWeather.setWeatherDate(it)
            binding.layoutWeatherMiddle.setWeatherDate(it)
            // An empty wt swaps the page for the error layout; see updateEmptyState.
            updateEmptyState(it.wt)

            // 通用数据绑定
            bindWeather(it)
            //40天气
            binding.fortyWeatherView.setDescriptions(it.rssDesc, it.tcDesc)


        })
        // The 40-day data is shared for the current city. A page applies it only when it is the
        // page currently shown.
        CityPageState.current().fortyLiveData().observeWith(this, Observer {

            if (it != null) {
                // Elvis binds tighter than !=, so a missing current value compares as -1. For
                // example, with the current position 2 and this page at 0, the update is ignored.
                if (CityPageState.current().currentLiveData().value?.position
                        ?: -1 !=viewModel.position
                ) {
                    return@Observer
                }
                // Both descriptions are needed; a partial update is dropped.
                if (TextUtils.isEmpty(it.rssDesc) || TextUtils.isEmpty(it.tcDesc)) {
                    return@Observer
                }
                // Copies the texts onto the bean that WeatherDataSource.getWeather returns for
                // this position, so later binds of that bean show them too.
                WeatherDataSource.getWeather(viewModel.position).apply {
                    this.rssDesc = it.rssDesc
                    this.tcDesc = it.tcDesc
                }
                binding.fortyWeatherView.setDescriptions(it.rssDesc, it.tcDesc)

            }

        })
        // A skip event rebuilds the channel pager through setTabIndex at the event's position.
        LiveDataRegistry.with<InfoSkipEvent>("InfoFragmentSkip").observeWith(this, Observer {
            setTabIndex(it.orNew().pos)
        })
    }

    /**
     * An empty text shows the error view and hides the header and the scroll view. A non-empty
     * text restores both and fades out the error view if it is showing.
     */
    private fun updateEmptyState(text: String) {
        runSafely {
            if (text.isEmpty()) {
                if (viewModel.errorView == null) {
                    // Inflated at most once. The reference is kept in the view model so that later
                    // calls and showNetError reuse it.
                    viewModel.errorView = binding.layoutError.inflate()
                }
                binding.layoutTopWeather.setVisible(false)
                binding.scrollview.setVisible(false)
            } else {
                binding.scrollview.setVisible(true)
                binding.layoutTopWeather.setVisible(true)

                // A visible error view fades out and hides.
                viewModel.errorView?.let {
                    if (it.visibility == View.VISIBLE) {
                        VisibilityHelper.animateOut(it)
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        adjustPageHeight()
        runSafely {
            // Missing arguments give -1, which skips the initial post.
            viewModel.position = (arguments ?: Bundle()).getInt("index", -1)
            // For example, with a list of 3 items, position 2 posts weatherList[2] and position 3
            // posts nothing.
            if (viewModel.position != -1 && WeatherDataSource.weatherList.size > viewModel.position) {
                val weatherList = WeatherDataSource.weatherList
                val index = viewModel.position
                // an index outside the list falls back to an empty bean
                postWeather(if (weatherList.safeList().isNotEmpty() && weatherList.safeList().size - 1 >= index) weatherList[index] else WeatherBean())
            }
        }

        // Kept in a field so that moveHeader can drive the same behavior.
        homeBehavior = CustomHomeBehavior()
        (binding.layoutTopWeather.layoutParams as CoordinatorLayout.LayoutParams).behavior = homeBehavior
        binding.layoutTopWeather.requestLayout() // 强制刷新布局

        setupListeners()
        binding.scrollview.setOnScrollListener(this)
        binding.weatherHoursView24.onLayoutReserved()
        // 24小时点击监听器
        binding.weatherHoursView24.initClickListeners()
        // Taps closer together than 1000 ms are ignored. infoTabs stays empty until setTabIndex
        // has built the tabs.
        requireView().findViewById<ImageView>(R.id.iv_channel).setSingleClickListener(1000L) {
            ChannelEditDialog(requireContext(), infoTabs, allChannels()).show()
        }
    }

    private fun setupListeners() {
    }

    /**
     * When newsFragment is null this checks the life section, otherwise the info stream. Any
     * exception counts as not visible.
     */
    private fun isLifeVisible(): Boolean {
        return try {
            if (newsFragment == null) {
                binding.llLife.getGlobalVisibleRect(Rect())
            } else {
                binding.infoStream.getGlobalVisibleRect(Rect())
            }
        } catch (e: Exception) {
            false
        }
    }
    /**
     * Same as isLifeVisible, but with the CCTV section in place of the life section.
     */
    private fun isInfoVisible(): Boolean {
        return try {
            if (newsFragment == null) {
            binding.llCctv.getGlobalVisibleRect(Rect())} else {
                binding.infoStream.getGlobalVisibleRect(Rect())
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Ads load only when the parent's currentIndex equals this page. The bean is then loaded once,
     * and the sections are rebound if refreshTime has changed.
     */
    override fun onFirstVisible() {
        if (!isAdded) {
            return
        }
        super.onFirstVisible()
        runSafely {
            findWeatherFragment()?.let {
                if (it.currentIndex == viewModel.position) {
                    loadAds()
                }
            }
        }


        // hasLoaded stays false while the source bean has an empty wtid, so a later call tries
        // again.
        if (!viewModel.hasLoaded) {
            val weatherList = WeatherDataSource.weatherList
            val index = viewModel.position
            val weather =
                   if (weatherList.safeList().isNotEmpty() && weatherList.safeList().size - 1 >= index) weatherList[index] else WeatherBean()
            if (weather.wtid.isNotEmpty()) {
                val currentList = WeatherDataSource.weatherList
                val currentIndex = viewModel.position
                // Assigned directly with value rather than posted like postWeather does.
                viewModel.weatherData.value =
                     if (currentList.safeList().isNotEmpty() && currentList.safeList().size - 1 >= currentIndex) currentList[currentIndex] else WeatherBean()
                viewModel.hasLoaded = true
            }
        }

        val shownWeather = viewModel.weatherData.value ?: WeatherBean()
        // lastRefreshTime suppresses repeat binds. If refreshTime is the same as at the last bind,
        // nothing is redrawn.
        if (shownWeather.refreshTime != viewModel.lastRefreshTime) {
            viewModel.lastRefreshTime = (viewModel.weatherData.value ?: WeatherBean()).refreshTime
            bindWeather( viewModel.weatherData.value ?: WeatherBean())
        }
    }
    /**
     * Returns the activity's weatherFragment while the activity is alive and that fragment is
     * added. A failed cast or any other exception gives null.
     */
    private fun findWeatherFragment(): WeatherFragment? {
        return try {
            if (activity == null || requireActivity().isFinishing) {
                null
            } else {
                ((activity ?: FragmentActivity()) as MainActivity).weatherFragment.takeIf { it.isAdded }
            }
        }catch (e:Exception){
            null
        }

    }
    /**
     * At the top, the header offset is reset. The offset is then reported to the parent with a
     * position tag, ads are updated, and the info stream is handled.
     */
    override fun onScroll(scrollY: Int, oldScrollY: Int) {
        if (!isAdded) {
            return
        }
        if (scrollY <= 0) {
            binding.layoutTopWeather.translationY = 0f
        }

        findWeatherFragment()?.postWeatherScroll(viewModel.position, scrollY, "onScroll:${viewModel.position}")
        updateAdsOnScroll(scrollY)
        // Clearing infoStreamCheck makes isInfoStreamShown return false from then on, so
        // showInfoStream runs once per page.
        if (isInfoStreamShown()) {
            showInfoStream()
            infoStreamCheck = false
        }
    }

    /**
     * Both callbacks do nothing. setTabIndex registers this listener on the news pager.
     */
    var attachListener: View.OnAttachStateChangeListener = object :
        View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
        }
    }
    /**
     * After 50 ms, sends the header behavior a one-pixel nested pre-scroll from the scroll view.
     * Type 0 is touch scrolling (ViewCompat.TYPE_TOUCH).
     */
    fun moveHeader(moveY: Int) {
        binding.scrollview.postDelayed({

            homeBehavior?.onNestedPreScroll(
                binding.root,
                binding.layoutTopWeather,
                binding.scrollview,
                0,
                1,
                IntArray(2),
                0
            )
        },50)
    }

    /**
     * canCheckVisible gates both section checks.
     */
    private val isAnyVisible: Boolean
        get() = canCheckVisible && (isInfoVisible() || isLifeVisible())
    private var canCheckVisible = true
    private var quarterScreenHeight = DisplayUtils.getScreenHeight() / 4f
    /**
     * Each section that is partly on screen (getGlobalVisibleRect returns true) asks its ad view
     * to load the default slot at the configured width minus 24. Some sections also send a
     * tracking event.
     */
    private fun updateAdsOnScroll(scrollY: Int) {
        // Past 80 px of scroll, the top ad is requested here when isAdEnabled is false. loadAds
        // requests it when isAdEnabled is true.
        if (!CityPageState.current().isAdEnabled() && scrollY > 80) {
            binding.advWeatherTow.loadAd(
                AdSlots.defaultSlot(),
                AdSizeConfig.width() - 24
            )
        }
        if (binding.weatherHoursView24.getGlobalVisibleRect(Rect())) {
            binding.advWeather24.loadAd(
                AdSlots.defaultSlot(),
                AdSizeConfig.width() - 24
            )

        }
        // The 24-hour view is refreshed on every scroll event, whether or not it is on screen.
        binding.weatherHoursView24.refresh()
        if (binding.fifLayout15.getGlobalVisibleRect(Rect())) {
            binding.advWeatherFif.loadAd(
                AdSlots.defaultSlot(),
                AdSizeConfig.width() - 24
            )
            CityPageState.trackEvent(AdSlotIds.TrackEvent.weatherSlot())
        }
        if (binding.fortyWeatherView.getGlobalVisibleRect(Rect())) {
            binding.advWeatherForty.loadAd(
                AdSlots.defaultSlot(),
                AdSizeConfig.width() - 24
            )
        }
        if (binding.llLife.getGlobalVisibleRect(Rect())) {
            binding.advWeatherLife.loadAd(
                AdSlots.defaultSlot(),
                AdSizeConfig.width() - 24
            )
            CityPageState.trackEvent(AdSlotIds.TrackEvent.lifeSlot())

        }

        if (binding.llCctv.getGlobalVisibleRect(Rect())) {
            CityPageState.trackEvent(AdSlotIds.TrackEvent.cctvSlot())
        }
        // The 40-day section is checked a second time here, only for its tracking event.
        if (binding.fortyWeatherView.getGlobalVisibleRect(Rect())) {
            CityPageState.trackEvent(AdSlotIds.TrackEvent.fortySlot())
        }
    }

  /**
   * Switching city resets the shared ad config to its default.
   */
  override  fun onCityChanged() {
      if (!isAdded) {
          return
      }
        super.onCityChanged()
        CityPageState.current().adConfig.value = AdSlotIds.AdConfig.default()
    }

        /**
         * Compares the shown bean's regioncode with the source list entry for this position. An
         * index outside the list compares against a new WeatherBean.
         */
        fun isSameRegion(): Boolean {
        val regioncode = (viewModel.weatherData.value ?: WeatherBean()).regioncode
        val weatherList = WeatherDataSource.weatherList
        val index = viewModel.position
        val weather = if (weatherList.safeList().isNotEmpty() && weatherList.safeList().size - 1 >= index) weatherList[index] else WeatherBean()
        return regioncode == weather.regioncode
    }

    /**
     * Marks all five ad views as loadable. Only the top ad is requested here, and only when ads
     * are enabled; the others load from updateAdsOnScroll.
     */
    private fun loadAds() {
        binding.layoutTopWeather.onLayoutReserved()

        with(binding) {
            advWeatherTow.canLoadable = true
            advWeather24.canLoadable = true
            advWeatherFif.canLoadable = true
            advWeatherForty.canLoadable = true
            advWeatherLife.canLoadable = true
            if (CityPageState.current().isAdEnabled()) {
                advWeatherTow.loadAd(
                    AdSlots.defaultSlot(),
                    AdSizeConfig.width() - 24
                )
            }

        }

    }

    /**
     * Reloads ads on every visible call and rebinds when refreshTime has changed, just as
     * onFirstVisible does.
     */
    override fun onVisible() {
        if (!isAdded){
            return
        }
        super.onVisible()
        runSafely {
            loadAds()
            val shownWeather = viewModel.weatherData.value ?: WeatherBean()
            if (shownWeather.refreshTime != viewModel.lastRefreshTime) {
                viewModel.lastRefreshTime = (viewModel.weatherData.value ?: WeatherBean()).refreshTime
                bindWeather(viewModel.weatherData.value ?: WeatherBean())
            }
        }
    }


    override fun onVisibleAgain() {
        super.onVisibleAgain()
    }

    /**
     * postValue hands the bean to the main thread, so this can be called from any thread. It is
     * dropped while the fragment is not added.
     */
    fun postWeather(weather: WeatherBean) {
        if (isAdded) {
            viewModel.weatherData.postValue(weather)

        }
    }
    private var lastSnap = 0

    /**
     * Once the parent pager has laid out, page one is sized to the full screen width and to the
     * pager's measured height minus 157 dp when ads are enabled. For example, an 1800 px pager at
     * density 3 gives 1800 - 471 = 1329 px.
     */
    private fun adjustPageHeight() {
        findWeatherFragment()?.getViewPager()?.post {
            runOnMain {

                val newsAdHeight = if (CityPageState.current().isAdEnabled()) {
                    DisplayUtils.dpToPx(157f)
                } else 0

                binding.rlPageOne.layoutParams = (binding.rlPageOne.layoutParams as LinearLayout.LayoutParams).apply {
                    width = DisplayUtils.getScreenWidth()
                    height = (findWeatherFragment()?.getViewPager() ?: ViewPager::class.java.newInstance()).measuredHeight - newsAdHeight
                }
            }
        }
    }

    /**
     * The 24-hour view is set only when ybhs has entries; an empty list leaves its previous data.
     */
    private fun bindWeather(it: WeatherBean) {
        binding.fifLayout15.setWeatherDate(it)
        if (it.ybhs.safeList().isNotEmpty()) {
            binding.weatherHoursView24.setData(it)
        }
        bindLife(it)
        binding.llCctv.setCCTV(it)
    }

    private fun bindLife(weather: WeatherBean) {
        binding.llLife.setLife(weather)
    }

    /**
     * The hidden state is passed on to the child news fragment. onResume, onPause and
     * setUserVisibleHint below do the same.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        newsFragment?.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        newsFragment?.onResume()
    }

    override fun onPause() {
        super.onPause()
        newsFragment?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base class's release() runs after the normal destroy.
        release()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        newsFragment?.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Scrolls up only when the scroll view is not already at the top.
     */
    fun scrollToTop() {
        if (isAdded && !binding.scrollview.isTop) {
            binding.scrollview?.upToScroll()
        }
    }

    /**
     * Unsticking puts the header back at offset 0, and sticking sends a tracking event. Either
     * way, the parent's info bar follows the stuck state.
     */
    override fun onStickChanged(isStick: Boolean) {
        if (!isAdded){
            return
        }
        if (!isStick) {
            binding.layoutTopWeather.translationY = 0f

        } else {
            CityPageState.trackEvent(AdSlotIds.TrackEvent.stickSlot())

        }

        findWeatherFragment()?.setInfoBarVisible(isStick)
    }

    override fun hasNewsFragment(): Boolean {
        return newsFragment != null
    }

    /**
     * Hides the page and shows the retry button on the error view, which is inflated if needed.
     */
    fun showNetError() {
        runSafely {
            if (viewModel.errorView == null) {
                viewModel.errorView = binding.layoutError.inflate()
            }

            binding.scrollview.setVisible(false)
            val btnRetry: ShapeView? = viewModel.errorView?.findViewById<ShapeView>(R.id.btn_net_error)

            btnRetry?.setVisible(true)
            // Each call installs a new listener, whose own lastClickTime starts at 0.
            btnRetry?.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View?) {
                    val now = System.currentTimeMillis()
                    // ignore taps within one second of the previous one
                    if (now - lastClickTime < 1000L) return
                    lastClickTime = now
                    // Reloads through the app-wide view model with the bean and position currently
                    // shown.
                    appViewModel().loadWeather(viewModel.weatherData.value ?: WeatherBean(), viewModel.position)
                }
            })
        }
    }

    /**
     * Installs a new adapter, sizes the stream area, then builds tabs in channelOrder order and
     * wires the pager and the TabLayout.
     */
    private fun setTabIndex(position: Int) {
        tabIndex = position
        val adapter = InfoVpAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.weather_news_viewpager).adapter = adapter

        // These checks run in sequence, and the last one that applies wins. For example, a bar
        // that is shown but not enabled resets to 0, and is set back to full height if
        // isNavigationBarVisible is true.
        var navigationBarHeight = 0
        if (DeviceUtils.hasNavigationBar(context) && DeviceUtils.isNavigationBarShow(context)) {
            navigationBarHeight = DeviceUtils.getNavigationBarHeight(context)
        }
        if (!DeviceUtils.isNavigationBarEnabled(context)) {
            navigationBarHeight = 0
        }
        if (DeviceUtils.isNavigationBarVisible(activity.orNew())) {
            navigationBarHeight = DeviceUtils.getNavigationBarHeight(context)
        }
        val statusBarHeight = DeviceUtils.getStatusBarHeight(context)
        val params =
            requireView().findViewById<LinearLayout>(R.id.ll_info_stream).layoutParams
        val maxHeight = DeviceUtils.getRealScreenHeight(activity.orNew())
        // Fills the screen below the status bar and a 52 dp strip. For example, 2400 - 80 - 156
        // (52 dp at 3x) - 0 = 2164 px.
        params.height =
            maxHeight - statusBarHeight - DisplayUtils.dpToPx(52f) - navigationBarHeight

        requireView().findViewById<LinearLayout>(R.id.ll_info_stream).layoutParams = params

        // If the new adapter already reports pages, the first page is selected and no tabs are
        // built.
        if (adapter.count > 0) {
            requireView().findViewById<ViewPager>(R.id.weather_news_viewpager).currentItem = 0
            return
        }

        var tabList: MutableList<TabBean> = ArrayList()

        val order = channelOrder()
        if (order != null) {
            // Prefers the saved full channel list and falls back to the bundled asset when the
            // list or its data is missing.
            val allChannelBean = KvStore.getObject(
                "sp_info_all_channel",
                AllChannelBean.DataBeanX::class.java
            )
            if (allChannelBean == null || allChannelBean.data == null) {
                try {
                    val channels = AssetsUtils.getFromAssets(
                        context,
                        "info_all_tab_data.json"
                    )
                    val allTabData: TabData? =
                        Gson().fromJson(channels, TabData::class.java)
                    if (allTabData != null) {
                        if (allTabData.tab_list != null && allTabData.tab_list.size > 0) {
                            // The outer loop runs over the order, so tabs follow it, while
                            // position records the index in the full list. For example, order [b,
                            // a] against all [a, b] gives b (position 1), then a (position 0).
                            for (i in order.indices) {
                                for (k in allTabData.tab_list.indices) {
                                    if (order.safeList()[i] == allTabData.tab_list[k].code) {
                                        val bean =
                                            TabBean()
                                        bean.code = (allTabData.tab_list[k].code)
                                        bean.position = (k)
                                        // The local-news tab is skipped when no local city is
                                        // known. Otherwise it is titled with that city, and
                                        // InfoConfig.city is set to match.
                                        if (bean.code
                                            == "news_local"
                                        ) {
                                            if (TextUtils.isEmpty(InfoConfig.localCity)) {
                                                continue
                                            } else {
                                                bean.title = (InfoConfig.localCity)
                                                InfoConfig.city =
                                                    (InfoConfig.localCity)
                                            }
                                        } else {
                                            bean.title = (allTabData.tab_list[k].title)
                                        }

                                        tabList.add(bean)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            } else {

                // Same matching as the asset branch, but against the saved list.
                for (i in order.indices) {
                    for (k in allChannelBean.data.indices) {
                        if (order.safeList()[i] == allChannelBean.data[k].code) {
                            val bean =
                                TabBean()
                            bean.code = (allChannelBean.data[k].code)
                            bean.position = (k)

                            if (bean.code
                                == "news_local"
                            ) {
                                if (TextUtils.isEmpty(InfoConfig.localCity)) {
                                    continue
                                } else {
                                    bean.title = (InfoConfig.localCity)
                                    InfoConfig.city =
                                        (InfoConfig.localCity)
                                }
                            } else {
                                bean.title = (allChannelBean.data[k].title)
                            }
                            tabList.add(bean)
                        }
                    }
                }
            }

            // With no matching tabs, the pager is left with an empty adapter and no listeners.
            if (tabList.isNotEmpty()) {
                (adapter).setTabs(tabList)
                infoTabs = tabList
                // -1 selects the last tab; any other value is used as the index.
                if (tabIndex == -1) {
                    requireView().findViewById<ViewPager>(R.id.weather_news_viewpager).currentItem = tabList.size - 1
                } else {
                    requireView().findViewById<ViewPager>(R.id.weather_news_viewpager).currentItem = tabIndex
                }
                requireView().findViewById<ViewPager>(R.id.weather_news_viewpager).addOnAttachStateChangeListener(attachListener)
                requireView().findViewById<ViewPager>(R.id.weather_news_viewpager).setOnPageChangeListener(object :
                    ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    // Keeps tabIndex and the InfoConfig channel code and title in step with the
                    // selected page.
                    override fun onPageSelected(position: Int) {
                        tabIndex = position
                        if (tabList.size > position) {
                            InfoConfig.channelCode = (tabList.safeList()[position].code)
                            InfoConfig.channelTitle = (tabList.safeList()[position].title)

                        }
                    }
                })

                requireView().findViewById<TabLayout>(R.id.weather_news_indicator)
                    .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabReselected(tab: TabLayout.Tab) {
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {
                        }

                        override fun onTabSelected(tab: TabLayout.Tab) {
                        }
                    })
                // Links the TabLayout to the pager so that its tabs follow the adapter's pages.
                requireView().findViewById<TabLayout>(R.id.weather_news_indicator)
                    .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.weather_news_viewpager))
            }
        }
    }

    /**
     * Returns channel codes from the first source that has them. The sources, in order, are the
     * user's saved order, the server order in ControlBean info_stream[0].column, and the bundled
     * asset.
     */
    private fun channelOrder(): MutableList<String>? {
        val channelList = mutableListOf<String>()
        val channels = KvStore.getString("sp_info_local_order_channel", "")

        var allChannelList: MutableList<TabBean>? = null
        if (!channels.isNullOrEmpty()) {
            // The saved value is a quoted JSON string. After unescaping, the first and last characters
            // are dropped. This assumes the value is at least two characters long.
            val unescaped = StringEscapeUtils.unescapeJava(channels)
            // 去掉首尾引号
            val json = unescaped.substring(1, unescaped.length - 1)

            try {
                allChannelList = Gson().fromJson(json, object : TypeToken<MutableList<TabBean>>() {}.type)
            } catch (e: Exception) {
            }
        }

        // A parsed, non-empty saved list wins, in its stored order.
        if (allChannelList != null && allChannelList.size != 0) {
            for (i in allChannelList.indices) {
                channelList.add(allChannelList.safeList()[i].code)
            }
            return channelList
        }

        val channelData =
            KvStore.getObject("sp_info_order_channel", ControlBean::class.java)

        // The server column is used only when it is non-empty.
        if (channelData != null && channelData.info_stream != null) {
            if (channelData.info_stream.safeList().safeGet(0).column != null) {
                val column = channelData.info_stream.safeList().safeGet(0).column
                if (column == null || column.size != 0) {
                    return channelData.info_stream.safeList().safeGet(0).column
                }
            }
        }

        // A null parse of the asset gives null, so setTabIndex builds no tabs. An exception
        // returns whatever codes were collected, possibly none.
        return try {
            val orderJson = AssetsUtils.getFromAssets(
                activity.orNew(),
                "info_order_tab_data.json"
            )

            val allTabData: TabData? =
                Gson().fromJson(orderJson, TabData::class.java)

            if (allTabData != null) {
                if (allTabData.tab_list != null) {
                    for (i in allTabData.tab_list.indices) {
                        channelList.add(allTabData.tab_list.safeList()[i].code)
                    }
                }
                channelList
            } else {
                null
            }
        } catch (e: Exception) {
            channelList
        }
    }


    /**
     * 是否已滑到信息流位置（无信息流时看央视预报或生活指数）
     */
    private fun isInfoStreamShown(): Boolean {
        // When the stream is hidden, the CCTV section is checked and the life section is the
        // fallback. Otherwise the stream itself is checked. For example, with the stream gone,
        // CCTV off screen and life on screen, the result is true.
        if (infoStreamCheck) {
            if (if (requireView().findViewById<LinearLayout>(R.id.ll_info_stream).visibility == View.GONE) {
                    !requireView().findViewById<View>(R.id.ll_cctv).getGlobalVisibleRect(Rect())
                } else {
                    !requireView().findViewById<LinearLayout>(R.id.ll_info_stream).getGlobalVisibleRect(Rect())
                }
            ) {
                val target =
                    if (requireView().findViewById<LinearLayout>(R.id.ll_info_stream).visibility == View.GONE) requireView().findViewById<View>(R.id.ll_life) else requireView().findViewById<LinearLayout>(R.id.ll_info_stream)
                if (!target.getGlobalVisibleRect(Rect())) {
                    return false
                }
            }
            return true
        }
        // After the stream has been shown once, infoStreamCheck is false and this always answers
        // false.
        return false
    }


    /**
     * 展示信息流
     */
    private fun showInfoStream() {

        // The stream is shown when switch_all[0].infostream is "1" and audit mode is off.
        // Otherwise it is hidden and the divider line is shown instead.
        val infoStream =
            appViewModel().controlData.value.orNew().swtich_all.safeGet(0).infostream
        if (infoStream == "1" && !isAuditMode()) {
            requireView().findViewById<LinearLayout>(R.id.ll_info_stream).setVisible(true)
            requireView().findViewById<View>(R.id.view_line).setVisible(false)

            // Builds the tabs on the first channel and marks the channel as "__all__".
            setTabIndex(0)
            InfoConfig.channelCode = "__all__"
            try {
                // Links the scroll view to the stream area so that it can stick. A failure is
                // swallowed, leaving the stream shown without sticking.
                val stickyHelper = StickyHelper(
                    context,
                    requireView().findViewById<TouchScrollView>(R.id.scrollview),
                    requireView().findViewById<LinearLayout>(R.id.ll_info_stream)
                )
                stickyHelper.setStickyListener(stickyListener)
                stickyHelper.init()
            } catch (e: Exception) {
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_info_stream).setVisible(false)
            requireView().findViewById<View>(R.id.view_line).setVisible(true)
        }
    }

    /** The stream sticks at the top of the page with the weather tab's info bar. */
    private val stickyListener = object : OnStickyListener {
        // Sticking is handled the same way as any other stick change.
        override fun onSticky(top: Boolean) = onStickChanged(top)

        override fun isInfoStreamVisible(): Boolean {
            // Reports the news pager's visibility.
            return requireView().findViewById<ViewPager>(R.id.weather_news_viewpager)?.visibility == View.VISIBLE
        }
    }

    /** Every channel, for the channel editor: the saved full list, else the bundled one. */
    private fun allChannels(): List<TabBean> {
        // Saved channels are mapped to code and title only, and their position is left at its
        // default.
        val saved = KvStore.getObject("sp_info_all_channel", AllChannelBean.DataBeanX::class.java)?.data
        if (saved != null) return saved.map { TabBean().apply { code = it.code; title = it.title } }
        return try {
            // A missing or unreadable asset gives an empty list.
            Gson().fromJson(AssetsUtils.getFromAssets(context, "info_all_tab_data.json"), TabData::class.java).tab_list.orEmpty()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
