/*
 * Hosts the main screen: four tab fragments share one container under a bottom tab bar, with a
 * location loading page and a location-permission popup whose display is limited by stored
 * timestamps and counts. initData adds all fragments and shows the first, and initEvents wires the
 * tab buttons to switchTab. initObservers shows the loading page when no weather list is saved and
 * subscribes to location, control and tab-bar events. A location event goes through
 * LocationObserver into updateLoadingState and searchWeatherCity, which matches the place against
 * the city database and hands a WeatherBean to loadWeather.
 */
package com.melrivik.xiangyu.weather

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.melrivik.baselibrary.base.AacActivity
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.ext.isNotEmptyText
import com.melrivik.baselibrary.ext.orDefault
import com.melrivik.baselibrary.ext.runDelayed
import com.melrivik.baselibrary.ext.runSafely
import com.melrivik.baselibrary.ext.safeText
import com.melrivik.baselibrary.ext.setSingleClickListener
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.baselibrary.ext.toast
import com.melrivik.thirdlibrary.utils.ActivityManageTools
import com.melrivik.baselibrary.utils.FragmentUtils
import app.kit.utils.KvStore
import com.melrivik.common.bus.event.TabBarEvent
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.information.config.InformationConfig
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.config.PrefKeys
import com.melrivik.xiangyu.weather.db.AppDatabase
import com.melrivik.xiangyu.weather.db.entity.CityEntity
import com.melrivik.xiangyu.weather.ext.EventReporter
import com.melrivik.xiangyu.weather.fragment.CalendarFragment
import com.melrivik.xiangyu.weather.fragment.SettingFragment
import weather.video.VideoFragment
import com.privovan.shunxin.weather.fragment.WeatherFragment
import com.melrivik.xiangyu.weather.helper.LocationStatus
import com.melrivik.xiangyu.weather.helper.RegionRepository
import app.weather.common.business.util.DateUtils
import com.melrivik.xiangyu.weather.livedata.LiveDataRegistry
import com.melrivik.xiangyu.weather.model.MainViewModel
import com.privovan.shunxin.weather.net.bean.ControlBean
import com.privovan.shunxin.weather.net.bean.Location
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.melrivik.xiangyu.weather.page.WeatherLocationLoadingPage
import com.fenvenex.xm.XMMarker
import kotlinx.android.synthetic.main.activity_main.*
import org.koin.android.ext.android.inject

/**
 * Routed by path; initData, initEvents and initObservers are hooks of AacActivity, and onResume
 * repeats the popup check and the data requests on every return to the screen.
 */
@Route(path = "/main/MainActivity")
class MainActivity : AacActivity() {
    /**
     * Injected by Koin and handed to the base class through getViewModel; checkAndShowPopup also
     * uses it to record popup counts.
     */
    private val mainViewModel by inject<MainViewModel>()
    /**
     * Used by the tab2 click, the delayed location fallback and LocationObserver to refresh
     * weather or ask for location.
     */
    var weatherFragment = WeatherFragment()
    private var videoFragment = VideoFragment()
    private var settingFragment = SettingFragment()
    private var calendarFragment = CalendarFragment()

    /**
     * True when no weather list was saved at observer setup; passed to handleControl and cleared
     * once the loading helper's listener fires.
     */
    private var weatherListEmpty = false
    /**
     * Hide animation built by TabBarObserver; switchTab cancels it when leaving tab 0.
     */
    private var tabAnimation : TranslateAnimation? = null
    /**
     * List position is the tab index used by switchTab and matches the tags fragment0 to
     * fragment3, so tab2 maps to videoFragment.
     */
    private val mFragments = arrayListOf<Fragment>(weatherFragment, videoFragment, calendarFragment, settingFragment)


    override fun getViewModel(): BaseViewModel {
        return mainViewModel
    }

    override fun getLayoutId() = R.layout.activity_main

    override fun initData(savedInstanceState: Bundle?) {

        // Pure mode hides the whole bottom tab container.
        if (EventReporter.isPureMode()) {
            setVisible(ll_bottom_tabs, false)
        }
        val control = EventReporter.getControl().swtich_all

        // Tab2 shows only when the first switch entry has smallvideo equal to "1"; a null or empty
        // list falls back to a default SwtichAllBean.
        setVisible(tab2, (if (!control.isNullOrEmpty()) control[0] else ControlBean.SwtichAllBean()).smallvideo == "1")

        // All four fragments are added at once under fixed tags, so switchTab only has to pick one
        // by index through showFragment.
        FragmentUtils.addFragments(supportFragmentManager, mFragments, R.id.fragmentContainer, arrayOf("fragment0", "fragment1", "fragment2", "fragment3"), 0)

        FragmentUtils.showFragment(0, mFragments)
        // The selected button matches fragment 0, which showFragment displayed just above.
        this.tab1.isSelected = true
    }


    override fun initEvents() {
        super.initEvents()

        // Each tab ignores repeat taps within 1000 ms.
        this.tab1.setSingleClickListener(1000L) { switchTab(0) }
        this.tab2.setSingleClickListener(1000L) {
            switchTab(1)
            // Tapping tab2 also asks the weather fragment to refresh, besides switching to index
            // 1.
            weatherFragment.refreshWeather()
        }
        this.tab3.setSingleClickListener(1000L) { switchTab(2) }
        this.tab4.setSingleClickListener(1000L) { switchTab(3) }

        // Paired with marker5, which onDestroy calls before the base teardown.
        XMMarker.marker4()

    }

    override fun onDestroy() {
        XMMarker.marker5()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only an intent whose "from" extra equals "main" refreshes location; any other value or a
        // null intent does nothing, and runSafely wraps the whole block.
        runSafely {

            val signal = intent?.getStringExtra("from")

            when (signal) {
                "main" -> {
                    WeatherApp.appViewModel.refreshLocation()
                }

            }
        }
    }


    /**
     * Starts at 0, so the first press always shows the toast, since the current time minus 0
     * exceeds 2000.
     */
    private var lastBackPressTime = 0L

    /**
     * 两次返回间隔超过2秒时提示，否则退出程序  防止误触
     */
    override fun onBackPressed() {
        val currentTime: Long = System.currentTimeMillis()
        // Example: presses at 10000 and 11500 ms differ by 1500, which is not over 2000, so the
        // app exits; a second press at 12500 instead shows the toast again and resets the timer.
        if (currentTime - lastBackPressTime > 2000) {
            toast("再按一次退出程序")
            lastBackPressTime = currentTime
        } else {
            //退出程序
            val activityStack = ActivityManageTools
            try {
                // The loop walks a copy from toList because it removes from the same collection;
                // iterating a standard mutable list while removing from it would throw.
                for (activity in activityStack.activities.toList()) {
                    activityStack.activities.remove(activity)
                    activity.finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs even when a finish call threw partway, so the stack always ends empty.
                activityStack.activities.clear()
            }
        }
    }

    override fun initObservers() {
        super.initObservers()

        val mList = RegionRepository.queryWeatherList()

        this.weatherListEmpty = mList.isEmpty()

        // With no saved cities the screen waits for a location, so the location loading page
        // covers it.
        if (mList.isEmpty()) {
            this.loadingHelper
                    .setLoadingView(WeatherLocationLoadingPage(this.instance))
                    .showView()
            // Ten-second fallback: if location state is not 1 and no location event has arrived
            // yet (LocationObserver sets locationRequested), the weather fragment asks for
            // location itself.
            runDelayed(10000L) {
                if (LocationStatus.state != 1 && !LocationStatus.locationRequested) {
                    weatherFragment.requestLocation()
                }
            }

        }


        // LocationObserver holds this activity; safeObserve ties it to this lifecycle.
        LiveDataRegistry.with<Location>("key_main_location").safeObserve(this, LocationObserver(this))

        //检查是否需要显示位置权限弹窗
        WeatherApp.appViewModel.checkLocationAuth {
            locationAuth: Boolean, openWindow: Boolean, openSettings: Boolean ->

            if (locationAuth)
                WeatherApp.appViewModel.locationAuthWindow?.dismiss()
            else
                checkAndShowPopup(openWindow, openSettings)

            // The first-open time is written after checkAndShowPopup has run, so that check in the
            // same callback still reads the value stored before.
            if (PrefKeys.isFirstOpen()){
                KvStore.put(PrefKeys.KEY_FIRST_OPEN_TIME, System.currentTimeMillis())
            }

        }


        WeatherApp.appViewModel.controlData.safeObserve(this, Observer<ControlBean> {
            // Every control update is applied with the current empty-list flag.
            WeatherApp.appViewModel.handleControl(this.instance, it, this.weatherListEmpty)
        })

        // When the loading helper reports back, the flag is cleared and the latest control value
        // is applied again with false; LiveData gives null if no control value has been posted
        // yet.
        this.loadingHelper.listener = {
            this.weatherListEmpty = false
            WeatherApp.appViewModel.handleControl(this.instance, WeatherApp.appViewModel.controlData.value, false)
        }



        // Receives the events posted by setInfoBarShowing and any other poster on this key.
        LiveDataRegistry.with<TabBarEvent>("MainTabBar").safeObserve(this, TabBarObserver(this))
    }



    private fun checkAndShowPopup(openWindow: Boolean, openSettings: Boolean) {
        when {
            // A popup already on screen is left as it is.
            WeatherApp.appViewModel.locationAuthWindow?.isShow() ?: false -> {}
            else -> {

                // First saved city, or a default bean when the list is null or empty.
                val mWeatherBean = RegionRepository.weatherList.let {
                    if (!it.isNullOrEmpty() && it.size - 1 >= 0) {
                        it[0]
                    } else {
                        WeatherBean()
                    }
                }
                val isLocationBean = mWeatherBean.isLocation
                var showWindow = true
                //用户第一次打开的时间
                val saveFirstOpenTimeStamp = KvStore.getLong(PrefKeys.KEY_FIRST_OPEN_TIME)
                // Zero means no first-open time is stored, so no popup is shown.
                if (saveFirstOpenTimeStamp != 0L) {
                    //最后一次显示弹窗的时间
                    val lastWindowTimeStamp = KvStore.getLong("window.show.time")
                    val currentTime = System.currentTimeMillis()
                    // A popup already shown today, judged by window.show.time, blocks any further
                    // one today.
                    if (!DateUtils.isSameDay(lastWindowTimeStamp, currentTime)) {
                        // When the first saved city is location-based, today is recorded and the
                        // popup count is reset, and the window shows (at most once a day).
                        if (isLocationBean) {
                            KvStore.put("window.show.time", System.currentTimeMillis())
                            KvStore.remove("numberOfPopups")
                        } else {
                            val count = KvStore.getInt("numberOfPopups", 0)
                            val userdata = EventReporter.getControl().local_pop

                            val popData = if (!userdata.isNullOrEmpty()) {
                                userdata[0]
                            } else {
                                ControlBean.LocalPopBean()
                            }

                            // Null fields fall back to at most 3 popups, 3 days before the first
                            // and 10 days between later ones.
                            val maxCount = popData.times?.toInt() ?: 3
                            val first2SecondDay = popData.mday?.toInt() ?: 3
                            val second2MoreDay = popData.days?.toInt() ?: 10
                            //首次弹窗按首次打开时间间隔计算，之后按上次弹窗时间间隔计算，最多maxCount次
                            if (count < maxCount && if (count == 0) DateUtils.daysBetween(currentTime, saveFirstOpenTimeStamp) >= first2SecondDay else DateUtils.daysBetween(currentTime, lastWindowTimeStamp) >= second2MoreDay) {
                                // Passes the count read before this popup; showWindow stays true.
                                mainViewModel.updatePopupCount(count)
                            } else {
                                showWindow = false
                            }
                        }
                    } else {
                        showWindow = false
                    }
                } else {
                    showWindow = false
                }
                if (showWindow) {
                    WeatherApp.appViewModel.showLocationAuthWindow(this.instance, openWindow, openSettings)
                }

            }
        }
    }

    /** The info bar over the weather pages hides the tab bar while it shows. */
    fun setInfoBarShowing(show: Boolean) {
        // postValue delivers on the main thread; isTop true makes TabBarObserver slide the bar
        // down, false brings it back.
        LiveDataRegistry.with<TabBarEvent>("MainTabBar").postValue(TabBarEvent().apply { isTop = show })
    }

    fun switchTab(index: Int) {
        // currentTab holds the current tab index, so tapping the current tab does nothing.
        if (WeatherApp.appViewModel.currentTab == index)
            return
        // All four are cleared before one is set, so exactly one button ends up selected for
        // indices 0 to 3.
        this.tab1.isSelected = false
        this.tab2.isSelected = false
        this.tab3.isSelected = false
        this.tab4.isSelected = false

        FragmentUtils.showFragment(index, mFragments)

        when (index) {
            0 -> this.tab1.isSelected = true
            1 -> this.tab2.isSelected = true
            2 -> this.tab3.isSelected = true
            3 -> this.tab4.isSelected = true

        }
        // Stored only after the switch, so the early-return check above compares against the tab
        // really shown.
        WeatherApp.appViewModel.currentTab = index
        if (index == 0) {
            PrefKeys.isWeatherTab = true

            // With the information feature off, the bar on tab 0 is left untouched; otherwise it
            // is hidden and slid down by its own height over 500 ms.
            if (!InformationConfig.isEnabled) return
            setVisible(ll_main_tab, false)

            this.ll_main_tab.startAnimation(TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f
            ).apply {
                this.duration = 500
            })

        } else {
            PrefKeys.isWeatherTab = false
            // Cancels a pending hide; since isWeatherTab is now false, that animation's end
            // handler makes the bar visible.
            this.tabAnimation?.cancel()
        }
    }

    /**
     * 根据省市名搜索第一个符合的天气region
     * @param local 城市名，区县名
     */
    fun searchWeatherCity(local: String, func: (String, CityEntity) -> Unit) {
        // An empty name skips the database and returns an empty CityEntity at once.
        when {
            // Matches names containing local through a SQL LIKE pattern; the observer runs again
            // on every emission of this LiveData.
            isNotEmptyText(local) -> AppDatabase.holder.cityDao().queryCity("%$local%").observe(this, Observer {
                val list = it

                val locationBean = LocationStatus.location

                if (!list.isNullOrEmpty()) {
                    val cityValue = list.filter {
                        // Keeps rows with a non-empty code other than "NULL" whose province,
                        // stripped of 市 and 省, appears in the located province; example: 广东省
                        // becomes 广东, which is contained in 广东省. A null province becomes "", which
                        // every province contains.
                        it?.code != null && it?.code != "NULL" && it?.code!!.isNotEmpty() && locationBean.province.contains(it?.province?.replace("市", "")?.replace("省", "") ?: "")
                    }

                    // The first row whose city and province contain the located ones is returned;
                    // if none match, the last index reports an empty CityEntity. If filtering left
                    // no rows, func is not called.
                    cityValue.forEachIndexed { index, townDbBean ->
                        when {
                            (townDbBean.city ?: "").contains(safeText(locationBean.city)) && (townDbBean.province ?: "").contains(
                                safeText(locationBean.province)
                            ) -> {
                                func(local, townDbBean)
                                return@Observer
                            }
                            index == cityValue.size - 1 -> {
                                LocationStatus.updateLocation(locationBean)
                                func(local, CityEntity())
                            }
                        }
                    }
                } else {
                    // No rows: retry from district to city (or province when city is empty), then
                    // from city to province, and only then give up with an empty CityEntity.
                    when {
                        local == locationBean.district -> searchWeatherCity(orDefault(locationBean.city, locationBean.province ?: ""), func)
                        local == locationBean.city -> searchWeatherCity(locationBean.province ?: "", func)
                        else -> {
                            LocationStatus.updateLocation(locationBean)
                            func(local, CityEntity())
                        }
                    }

                }
            })
            else -> func(local, CityEntity())
        }
    }


    /**
     * 加载框显示中时更新提示文字并执行[block]，定位成功时1秒后关闭加载框
     */
    private fun updateLoadingState(isSuccess: Boolean, block: () -> Unit) {
        runSafely {
            when {
                // With the loading page up, the tip shows success or failure before block runs;
                // only success closes it, one second later, and on failure it stays with the fail
                // text.
                loadingHelper.isShowing -> {

                    loadingHelper.setTip(if (isSuccess) WeatherLocationLoadingPage.successText() else WeatherLocationLoadingPage.failText())

                    block()

                    runDelayed(1000L) {
                        if (isSuccess) loadingHelper.dismiss()
                    }
                }
                else -> block()
            }
        }
    }

    private class LocationObserver(self:MainActivity) : Observer<Location> {
        private val mSelf = self
        override fun onChanged(it: Location) {
            // Marks that an event arrived, which stops the ten-second fallback in initObservers
            // from asking again.
            LocationStatus.locationRequested = true
            mSelf.updateLoadingState(it.state == 1) {
                when {
                    it.state == 1 -> {

                        // Most specific non-empty place: district, else city, else province.
                        val local = orDefault(it.district, orDefault(it.city, it.province))
                        mSelf.searchWeatherCity(local) { _, resultBean ->

                            val bean = WeatherBean()

                            // An unmatched search leaves the code empty; the bean is flagged as
                            // the located city and loaded at index 0.
                            bean.regioncode = orDefault(resultBean.code, "")
                            bean.isLocation = true


                            bean.location = it
                            WeatherApp.appViewModel.loadWeather(bean, 0)

                        }
                    }
                    // Failed location with no saved cities: ask the weather fragment for location
                    // again.
                    RegionRepository.queryWeatherList().isEmpty() -> mSelf.weatherFragment.requestLocation()

                    else -> {

                        val currentWeatherBean = RegionRepository.weatherList.let { list ->
                            when {
                                !list.isNullOrEmpty() && list.size - 1 >= 0 -> list[0]
                                else -> WeatherBean()
                            }
                        }

                        // Failed location with saved cities reloads only a location-based first
                        // city, copying the new state into its Location, which is created if
                        // missing.
                        if (currentWeatherBean.isLocation) {
                            WeatherApp.appViewModel.loadWeather(
                                RegionRepository.weatherList.let { list ->
                                    when {
                                        !list.isNullOrEmpty() && list.size - 1 >= 0 -> list[0]
                                        else -> WeatherBean()
                                    }
                                }.apply {
                                    val locationBean = this.location ?: Location().also { this.location = it }
                                    locationBean.state = it.state
                                }, 0)
                        }
                    }
                }
            }
        }

    }

    private class TabBarObserver(self:MainActivity) : Observer<TabBarEvent> {
        private val mSelf = self
        override fun onChanged(it: TabBarEvent?) {
            Log.w("dev_log", "-------onAnimationUpdate-----it.nN().isTop-" + (it ?: TabBarEvent()).isTop)
            when {
                (it ?: TabBarEvent()).isTop -> {
                    // Slides the bar down by its own height over 400 ms; at the end it is hidden
                    // on the weather tab and shown on any other.
                    mSelf.tabAnimation = TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        1f
                    ).apply {
                        this.duration = 400
                    }

                    mSelf.tabAnimation?.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(p0: Animation?) {}

                        override fun onAnimationEnd(p0: Animation?) {
                            when {
                                PrefKeys.isWeatherTab -> setVisible(mSelf.ll_main_tab, false)

                                else -> setVisible(mSelf.ll_main_tab, true)
                            }

                        }

                        override fun onAnimationStart(p0: Animation?) {}

                    })

                    mSelf.ll_main_tab.startAnimation(mSelf.tabAnimation)

                }
                else -> {
                    // isTop false or a null event shows the bar and slides it up from below over
                    // 500 ms.
                    setVisible(mSelf.ll_main_tab, true)
                    mSelf.ll_main_tab.startAnimation(TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        1f,
                        Animation.RELATIVE_TO_SELF,
                        0f
                    ).apply {
                        this.duration = 500
                    })

                }

            }
        }

    }

    override fun onResume() {
        super.onResume()

        //位置权限弹窗显示中时重新检查定位权限
        when {
            // The permission is rechecked only while the popup is showing, so the popup can close
            // after the user returns from settings.
            WeatherApp.appViewModel.locationAuthWindow?.isShow() ?: false -> WeatherApp.appViewModel.checkLocationAuth {
                    locationAuth: Boolean, openWindow: Boolean, openSettings: Boolean ->

                when {
                    locationAuth -> WeatherApp.appViewModel.locationAuthWindow?.dismiss()
                    else ->  checkAndShowPopup(openWindow, openSettings)
                }
            }
            else -> { /*不需要显示位置权限窗口*/ }
        }


        runSafely {
            // marker3 runs only when storage read permission is granted; runSafely wraps the
            // check.
            if (ContextCompat.checkSelfPermission(this@MainActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                XMMarker.marker3()
            }
        }


        // The control config, polled: kept for the next start's tabs and applied by the controlData observer.
        WeatherApp.appViewModel.requestControl()

        // This request and the location-city request below are made on every resume as well.
        WeatherApp.appViewModel.requestAllChannel()

        WeatherApp.appViewModel.requestLocationCity()
    }

}
