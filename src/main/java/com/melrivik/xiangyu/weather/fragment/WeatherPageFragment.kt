/*
 * Renders one city's weather page inside the weather pager, and loads the ads placed between its
 * sections. The page index comes from the fragment arguments and selects a WeatherBean from
 * WeatherUtils.cityWeatherList. That bean is pushed into vm.weatherData, whose observer fans it
 * out to the rain module, the current-conditions header, and the calendar, fifteen-day, hourly,
 * life-index and CCTV sections. A scroll listener fades the header backgrounds and stores the
 * scroll position in the parent WeatherFragment. The same listener triggers three one-shot ad
 * groups, which showAdsForIcons re-arms on first resume and each time the page becomes visible
 * again.
 */
package com.melrivik.xiangyu.weather.fragment

import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrivik.baselibrary.base.AacFragment
import com.melrivik.baselibrary.ext.clickWithTrigger
import com.melrivik.baselibrary.ext.ifNull
import com.melrivik.baselibrary.ext.orDefault
import com.melrivik.baselibrary.ext.orNew
import com.melrivik.baselibrary.ext.safeGet
import com.melrivik.baselibrary.ext.safeList
import com.melrivik.baselibrary.ext.safeRun
import com.melrivik.baselibrary.ext.setVisibilitySafe
import com.melrivik.baselibrary.net.bean.None
import com.melrivik.baselibrary.utils.ScreenUtils
import com.melrivik.baselibrary.utils.SpUtils
import com.melrivik.baselibrary.utils.StatusBarUtil
import com.melrivik.baselibrary.utils.view.ViewPositionUtils
import com.melrivik.baselibrary.widget.smartlayout.recycleview.SmartRecycleView
import com.melrivik.baselibray.wegdit.shapview.ShapeView
import com.melrivik.news.core.event.InfoBackEvent
import com.melrivik.news.core.event.InfoSkipEvent
import com.melrivik.news.core.event.InfoTopBarEvent
import com.melrivik.news.core.event.MainTabBarEvent
import com.melrivik.news.core.listener.OnStickyListener
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.calendar.wegdit.SolarTermsTextView
import com.melrivik.xiangyu.information.adapter.InfoVpAdapter
import com.melrivik.xiangyu.information.bean.AllChannelBean
import com.melrivik.xiangyu.information.bean.TabBean
import com.melrivik.xiangyu.information.bean.TabData
import com.melrivik.xiangyu.information.config.InfoConfig
import com.melrivik.xiangyu.information.dialog.InfoDialog
import com.melrivik.xiangyu.information.sticky.StickyHelper
import com.melrivik.xiangyu.information.utils.AssetsUtils
import com.melrivik.xiangyu.information.utils.DensityUtils
import com.melrivik.xiangyu.information.utils.DeviceUtils
import com.melrivik.xiangyu.information.widget.tablayout.TabLayout
import com.melrivik.xiangyu.weather.MainActivity
import com.melrivik.xiangyu.weather.ad.AdUtils
import com.melrivik.xiangyu.weather.ad.listener.showFeedListener
import com.melrivik.xiangyu.weather.ad.widget.BigPictureAdMaterialView
import com.melrivik.xiangyu.weather.ad.widget.MiddlePictureAndPeopleView
import com.melrivik.xiangyu.weather.ad.widget.SmallIconDesView
import com.melrivik.xiangyu.weather.ad.widget.SmallIconView
import com.melrivik.xiangyu.weather.ad.widget.SmallMaterialView
import com.melrivik.xiangyu.weather.ad.widget.SmallPicDesView
import com.melrivik.xiangyu.weather.adapter.FifteenChartAdapter
import com.melrivik.xiangyu.weather.adapter.FifteenListAdapter
import com.melrivik.xiangyu.weather.adapter.HourWeatherAdapter
import com.melrivik.xiangyu.weather.adapter.LifeAdapter
import com.melrivik.xiangyu.weather.app.AppHolder
import com.melrivik.xiangyu.weather.constant.Constant
import com.melrivik.xiangyu.weather.ext.getControlBean
import com.melrivik.xiangyu.weather.ext.isAuditMode
import com.melrivik.xiangyu.weather.livedata.LiveDataBus
import com.melrivik.xiangyu.weather.model.WeatherPageViewModel
import com.privovan.shunxin.weather.net.bean.ControlBean
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.melrivik.xiangyu.weather.utils.DateUtils
import com.melrivik.xiangyu.weather.utils.WeatherUtils
import com.melrivik.xiangyu.weather.widget.HighAlertView
import com.melrivik.xiangyu.weather.widget.LunarTextView
import com.melrivik.xiangyu.weather.widget.TouchScrollView
import com.melrivik.xiangyu.weather.widget.chart.RainMapChartView
import com.fenvenex.shadow.mediation.g.j as AdMaterial
import org.apache.commons.lang3.b_2
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Date

/**
 * A single page of the weather pager. It also acts as the sticky listener that switches the status
 * bar mode and broadcasts top-bar events when content pins to the top.
 */
class WeatherPageFragment : AacFragment<WeatherPageViewModel>(), OnStickyListener {

    /**
     * Koin-provided view model that carries state shared by every lifecycle callback here: the
     * page index, the weatherData LiveData, the padded life list, the fifteen-day expansion flag,
     * and the refreshTime and weatherInitialized bookkeeping.
     */
    protected val vm: WeatherPageViewModel by viewModel()

    /**
     * The last ad material delivered by each showFeedListener callback. It is kept so the next
     * show cycle can call onResume/resumeVideo on it before requesting a new one.
     */
    private var adIconA: AdMaterial? = null
    private var adIconB: AdMaterial? = null
    private var adIconC: AdMaterial? = null
    private var adTop: AdMaterial? = null
    private var adMiddleFifteen: AdMaterial? = null
    private var adBottom: AdMaterial? = null
    private var adLife: AdMaterial? = null
    private var adLifeTwo: AdMaterial? = null
    /**
     * Arming flags for the three scroll-driven ad groups. showAdsForIcons sets all three to true,
     * and showMiddleAd, showLeftAds and showLifeAds each clear their own flag (A, B and C
     * respectively), so every group loads at most once per arming.
     */
    private var adMiddleFlagA = false
    private var adMiddleFlagB = false
    private var adMiddleFlagC = false

    /**
     * 重新附加到窗口时重置 ViewPager 的首次布局标记
     */
    private val onAttachStateChangeListener: View.OnAttachStateChangeListener =
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                try {
                    val field = ViewPager::class.java.getDeclaredField("mFirstLayout")
                    field.isAccessible = true
                    field.set(v, false)
                } catch (e: Exception) {
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        }


    /**
     * 屏幕高度 四分之一
     */
    private var screenQuarterHeight = ScreenUtils.getScreenHeight().toFloat() / 4


    /**
     * Gate for showAdsForIcons. Callers set it to true right before calling, and the method resets
     * it to false once the icon ads are requested and the flags are armed.
     */
    private var needAdLoad = true

    /**
     * Records whether the rain module was last shown, so onVisibleAgain knows to restart the rain
     * Lottie animation.
     */
    private var rainVisible = false

    /**
     * Dialog that the ScreenBean event dismisses if it is showing.
     */
    private var infoAdDialog: InfoDialog? = null

    /**
     * Reaches the live parent WeatherFragment through MainActivity. If the cast or lookup throws,
     * it returns a brand-new WeatherFragment that has not been added to the activity, so callers
     * always get a non-null object even when it is not the live one.
     */
    private fun getWeatherFragment(): WeatherFragment {
        return try {
            (activity.orNew() as MainActivity).weatherFragment
        } catch (e: Exception) {
            WeatherFragment()
        }
    }

    /**
     * Binds the scroll listener, the click handlers and the four list adapters, and posts the
     * initial weather for this page's index.
     */
    override fun initView() {
        ViewPositionUtils.setViewPosition(requireView(), 0)
        getWeatherFragment().getPager()?.post {
        }

        safeRun {
            // A missing "index" argument yields -1, and nothing is posted. Weather is also skipped
            // when the index is past the end of cityWeatherList, e.g. index 2 with a list of size
            // 2.
            vm.index = arguments.orNew().getInt("index", -1)
            if (vm.index != -1 && WeatherUtils.cityWeatherList.size > vm.index) {
                postWeather(WeatherUtils.cityWeatherList.safeGet(vm.index))
            }
        }

        // Both backgrounds start fully transparent and only become opaque as the user scrolls.
        // mutate() gives each view its own drawable state, so changing alpha here does not alter
        // other views that share the same drawable.
        requireView().findViewById<View>(R.id.v_bottom).background.mutate().alpha = 0
        requireView().findViewById<LinearLayout>(R.id.ll_page_tow).background.mutate().alpha = 0
        requireView().findViewById<TouchScrollView>(R.id.scrollview).setOnScrollListener(object :
            TouchScrollView.OnScrollListener {
            override fun onScroll(y: Int, oldY: Int) {
                val weatherFragment = getWeatherFragment()
                // Per-page scroll offsets are keyed by page index in the parent, which lets it
                // know how far each city page has scrolled.
                weatherFragment.scrollYMap[vm.index] = y
                weatherFragment.requireView().findViewById<FrameLayout>(R.id.top_bar)
                    .setBackgroundColor(Color.parseColor("#379BFF"))
                weatherFragment.onPageScroll(y)
                // 0-1 的透明度
                val alpha =
                    y / screenQuarterHeight
                if (requireView().findViewById<View>(R.id.v_bottom) != null) {
                    requireView().findViewById<View>(R.id.v_bottom).background.mutate().alpha =
                        (255 * if (alpha > 1) 1.0f else alpha).toInt()
                    requireView().findViewById<LinearLayout>(R.id.ll_page_tow).background.mutate().alpha =
                        (255 * if (alpha > 1) 1.0f else alpha).toInt()
                    requireView().findViewById<ImageView>(R.id.bg_top).alpha = if (alpha > 1) 1.0f else alpha
                }

                // Scrolling more than 80 px requests the middle ad. showMiddleAd itself only acts
                // while its flag is armed, so later scrolls do nothing until the next re-arm.
                if (y > 80) {
                    showMiddleAd()
                }
                // These run on every scroll event, and each loads its ads only once its anchor
                // view is on screen and its flag is armed.
                showLeftAds()
                showLifeAds()
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.ll_weather).clickWithTrigger(1000L) {
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_temp).clickWithTrigger(1000L) {
        }
        requireView().findViewById<LinearLayout>(R.id.ll_cloud).clickWithTrigger(1000L) {
        }
        // The chart and list tabs call updateTabIndex with true and false. The "load more" button
        // below also switches to list mode.
        requireView().findViewById<LinearLayout>(R.id.lin_chart_type).clickWithTrigger(1000L) {
            updateTabIndex(true)
        }
        requireView().findViewById<LinearLayout>(R.id.lin_line_type).clickWithTrigger(1000L) {
            updateTabIndex(false)
        }
        requireView().findViewById<HighAlertView>(R.id.warns).clickWithTrigger(1000L) {
        }
        requireView().findViewById<LinearLayout>(R.id.ll_calendar).clickWithTrigger(1000L) {
        }
        requireView().findViewById<ConstraintLayout>(R.id.layout_today).clickWithTrigger(1000L) {
        }
        requireView().findViewById<ConstraintLayout>(R.id.layout_tomorrow).clickWithTrigger(1000L) {
        }
        requireView().findViewById<ShapeView>(R.id.tv_air).clickWithTrigger(1000L) {
        }
        requireView().findViewById<ImageView>(R.id.cctv_image).clickWithTrigger(1000L) {
        }
        requireView().findViewById<ShapeView>(R.id.fif_load_more).clickWithTrigger(1000L) {
            updateTabIndex(false)
        }
        // Each SmartRecycleView gets its adapter once here. Data arrives later through updateData
        // calls in updateWeather and updateWeatherDetail.
        requireView().findViewById<SmartRecycleView>(R.id.fif_list_weather).setSmartListener(FifteenListAdapter())
        requireView().findViewById<SmartRecycleView>(R.id.life).setSmartListener(
            LifeAdapter(
                activity.orNew()
            )
        )
        requireView().findViewById<SmartRecycleView>(R.id.hour_weather).setSmartListener(HourWeatherAdapter())
        requireView().findViewById<SmartRecycleView>(R.id.fif_weather)
            .setSmartListener(FifteenChartAdapter())
        requireView().findViewById<SmartRecycleView>(R.id.hour_weather).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })

    }

    /**
     * 切换十五天趋势图 / 列表
     */
    private fun updateTabIndex(show: Boolean) {
        // Returns early when the requested mode is already visible, so the preference and tab
        // styling are only rewritten on a real switch. The chosen mode is persisted under
        // KEY_FIFTEEN_CHART, and the other callers read it back with a default of true (chart).
        if (show && requireView().findViewById<SmartRecycleView>(R.id.fif_weather).visibility == View.VISIBLE) return
        if (!show && requireView().findViewById<LinearLayout>(R.id.frame_list_fif).visibility == View.VISIBLE) return

        SpUtils.put(Constant.KEY_FIFTEEN_CHART, show)

        requireView().findViewById<SmartRecycleView>(R.id.fif_weather).setVisibilitySafe(show)
        requireView().findViewById<LinearLayout>(R.id.frame_list_fif).setVisibilitySafe(!show)

        // The active tab gets the blue rounded background and blue text, and the inactive one
        // loses its background and turns grey.
        if (show) {
            requireView().findViewById<TextView>(R.id.chart_type).setBackgroundResource(R.drawable.shape_blue_sbg)
            requireView().findViewById<TextView>(R.id.line_type).background = null
            requireView().findViewById<TextView>(R.id.line_type).setTextColor(Color.parseColor("#999999"))
            requireView().findViewById<TextView>(R.id.chart_type).setTextColor(Color.parseColor("#379BFF"))
        } else {
            requireView().findViewById<TextView>(R.id.line_type).setBackgroundResource(R.drawable.shape_blue_sbg)
            requireView().findViewById<TextView>(R.id.chart_type).background = null
            requireView().findViewById<TextView>(R.id.line_type).setTextColor(Color.parseColor("#379BFF"))
            requireView().findViewById<TextView>(R.id.chart_type).setTextColor(Color.parseColor("#999999"))
        }
    }


    /**
     * Subscribes the page to its weather data and to the global BackMain and ScreenBean events.
     */
    override fun initObservers() {
        super.initObservers()
        // Every new weather value is rendered in this order: the title, the rain module, the
        // header, the alerts, then the calendar, fifteen-day, hourly and detail sections. A null
        // value is replaced via orNew() before rendering.
        vm.weatherData.observe(this, Observer {
            val weatherBean = it.orNew()
            setWeatherTitle(weatherBean.wt)
            showRain(weatherBean)
            showWeatherUi(weatherBean)
            updateWeatherAlert(weatherBean)
            updateWeather(weatherBean)
        })



        // BackMain re-enables scrolling, smooth-scrolls the page back to the top and clears any
        // vertical translation on rel.
        LiveDataBus.with<None>("BackMain").observeSafe(this, Observer {
            requireView().findViewById<TouchScrollView>(R.id.scrollview)?.setNeedScroll(true)
            requireView().findViewById<TouchScrollView>(R.id.scrollview)?.smoothScrollTo(0, 0)
            requireView().findViewById<RelativeLayout>(R.id.rel).translationY = 0f
        })

        // ScreenBean dismisses the info dialog only while it is showing and the activity is not
        // finishing. It then broadcasts an InfoBackEvent with isBack set to true.
        LiveDataBus.with<None>("ScreenBean").observeSafe(this, Observer {
            Log.w("dev", "initObserver---ScreenBean")
            if (infoAdDialog != null && infoAdDialog!!.isShowing && activity?.isFinishing == false) {
                infoAdDialog?.dismiss()
            }
            LiveDataBus.with<InfoBackEvent>("InfoBackBean").postValue(InfoBackEvent().apply {
                isBack = true
            })
        })
    }

    /**
     * 判断是否是同一个地区
     */
    fun checkSameRegion(): Boolean {
        // Compares the region code of the currently held weather with the list entry for this
        // page's index. When no value has been set yet, orNew() supplies the bean that is
        // compared.
        val oldWeatherBean = vm.weatherData.value.orNew()
        return oldWeatherBean.regioncode == WeatherUtils.cityWeatherList.safeGet(vm.index).regioncode
    }

    /**
     * Uses postValue, so it can be called off the main thread. The observer runs later on the main
     * thread, and if several posts happen before dispatch, LiveData delivers only the last one.
     */
    fun postWeather(data: WeatherBean) {
        vm.weatherData.postValue(data)
    }

    private fun setWeatherTitle(wt: String) {
        safeRun {
        }
    }

    /**
     * 更新日历、十五天、逐小时天气及生活指数
     */
    private fun updateWeather(weatherBean: WeatherBean) {
        AppHolder.getState().calendarDate.ifNull {
        }
        AppHolder.getState().almanac.ifNull {
        }

        // The solar-term label is hidden when calendarDate has no solar term (brO is null or
        // empty).
        val solarTerm = AppHolder.getState().calendarDate.orNew().brO
        requireView().findViewById<SolarTermsTextView>(R.id.tv_solar_term).setVisibilitySafe(!solarTerm.isNullOrEmpty())
        requireView().findViewById<SolarTermsTextView>(R.id.tv_solar_term).text =
            AppHolder.getState().calendarDate.orNew().brO
        // The lunar label is built by concatenating brZ and brY from the calendar's brL.
        requireView().findViewById<LunarTextView>(R.id.tv_calendar_lunar).text =
            "${AppHolder.getState().calendarDate.orNew().brL.orNew().brZ}${AppHolder.getState().calendarDate.orNew().brL.orNew().brY}"
        // The avoid (ji) and suitable (yi) lines fall back to "无" when the almanac has no value.
        requireView().findViewById<TextView>(R.id.tv_ji).text =
            AppHolder.getState().almanac.orNew().ji.orDefault("无")
        requireView().findViewById<TextView>(R.id.tv_yi).text =
            AppHolder.getState().almanac.orNew().yi.orDefault("无")

        val date = DateUtils.format(System.currentTimeMillis(), "MM月dd日")
        val calendar = Calendar.getInstance()
        calendar.time = Date(System.currentTimeMillis())
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and 7 falls through to the
        // else branch. For example, a DAY_OF_WEEK of 4 renders as "MM月dd日  |  星期三".
        requireView().findViewById<TextView>(R.id.date_time).text =
            date + "  |  " + when (calendar.get(Calendar.DAY_OF_WEEK)) {
                1 -> "星期日"
                2 -> "星期一"
                3 -> "星期二"
                4 -> "星期三"
                5 -> "星期四"
                6 -> "星期五"
                else -> "星期六"
            }

        // The chart always receives the full forecast. The list shows only the first 7 days when
        // there are at least 7 and the section is not expanded, so 15 days shows 7 rows while 5
        // days shows all 5.
        requireView().findViewById<SmartRecycleView>(R.id.fif_weather).updateData(weatherBean.ybds.safeList())
        if (weatherBean.ybds.safeList().size >= 7 && !vm.fifteenExpanded) requireView().findViewById<SmartRecycleView>(R.id.fif_list_weather).updateData(
            weatherBean.ybds.safeList().subList(
                0,
                7
            )
        ) else requireView().findViewById<SmartRecycleView>(R.id.fif_list_weather)
            .updateData(weatherBean.ybds.safeList())
        // Re-applies the saved chart/list choice, defaulting to chart. Because of updateTabIndex's
        // early return, this has no effect when that mode is already visible.
        updateTabIndex(SpUtils.getBoolean(Constant.KEY_FIFTEEN_CHART, true))
        // Hourly data drives both the strip and the sunrise/sunset labels, which are taken from
        // the first hourly entry. With an empty hourly list these views keep their previous
        // contents.
        if (weatherBean.ybhs.safeList().isNotEmpty()) {
            requireView().findViewById<SmartRecycleView>(R.id.hour_weather).updateData(weatherBean.ybhs.safeList())
            requireView().findViewById<TextView>(R.id.time_sun_up).text =
                (weatherBean.ybhs.safeGet(0).sunrise)
            requireView().findViewById<TextView>(R.id.time_sun_down).text =
                (weatherBean.ybhs.safeGet(0).sunset)
        }
        updateWeatherDetail(weatherBean)
    }

    /**
     * 更新生活指数与央视天气预报
     */
    private fun updateWeatherDetail(weatherBean: WeatherBean) {
        // The life list is rebuilt from scratch on each update and then padded with empty
        // LifesBean entries to a multiple of 4. For example, 10 items gives 10 % 4 = 2, so 2
        // blanks are added to make 12. Lists of 8 or 0 items are left unchanged.
        vm.lifeList.clear()
        vm.lifeList.addAll(weatherBean.lifes.safeList())
        // 不满一行时补齐空位
        if (vm.lifeList.size % 4 > 0) {
            repeat(4 - vm.lifeList.size % 4) { vm.lifeList.add(WeatherBean.LifesBean()) }
        }

        requireView().findViewById<SmartRecycleView>(R.id.life)?.updateData(vm.lifeList)

        // Only the first entry of swtich_all is consulted for the CCTV switch.
        val swtichBean = getControlBean().swtich_all.safeGet(0)


        // The CCTV block is hidden when report is "2" or audit mode is on. Otherwise, the current
        // bean's CCTV data is used if it has a video URL, and the copy cached under KEY_CCTV is
        // used if not.
        if (swtichBean.report != "2" && !isAuditMode()) {
            val weatherCctv = if (weatherBean.cctv.orNew().video_url.isNotEmpty()) weatherBean.cctv.orNew()
            else SpUtils.getObject(Constant.KEY_CCTV, WeatherBean.CctvBean::class.java).orNew()
            requireView().findViewById<RelativeLayout>(R.id.ll_cctv).setVisibilitySafe(weatherCctv.video_url.isNotEmpty())
            if (weatherCctv.video_url.isNotEmpty()) {
                // A CCTV entry with a video URL is cached, so later weather beans that lack one
                // can still show the last known report.
                SpUtils.putObject(Constant.KEY_CCTV, weatherCctv)
                if (weatherCctv.cover.isNotEmpty()) {
                    Glide.with(this).load(weatherCctv.cover)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(4)).override(0, 0))
                        .V(R.mipmap.bg_cctv_img)
                        .into(requireView().findViewById<ImageView>(R.id.cctv_image))
                }
                // The publish time is reformatted from "yyyy-MM-dd HH:mm:ss" to "HH:mm" and
                // prefixed with the control bean's sub_title. For example, a time part of 07:30
                // with no sub_title renders "中国气象局 07:30发布".
                if (weatherCctv.ptime.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.cctv_time).text =
                        getControlBean().cctv.safeGet(0).sub_title.orDefault("中国气象局") + " " + DateUtils.convertFormat(
                            weatherCctv.ptime, "yyyy-MM-dd HH:mm:ss", "HH:mm"
                        ) + "发布"
                }
                requireView().findViewById<TextView>(R.id.cctv_mtitle).text =
                    getControlBean().cctv.safeGet(0).title.orDefault("天气预报")
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.ll_cctv).setVisibilitySafe(false)
        }
    }

    private fun updateWeatherAlert(weatherBean: WeatherBean) {
        safeRun {
        }
    }

    /**
     * 显示降雨图
     */
    private fun showRain(weatherBean: WeatherBean) {
        // The rain module shows only if some value in rss exceeds 0.08, but the chart still
        // receives the full, unfiltered series. The animation choice uses the first value that
        // passes the filter.
        val rainList = weatherBean.falls.orNew().rss.safeList().filter { it > 0.08f }
        if (rainList.isNotEmpty()) {
            requireView().findViewById<RainMapChartView>(R.id.rain_chart)
                ?.setData(weatherBean.falls.orNew().rss.safeList())
            requireView().findViewById<FrameLayout>(R.id.rain_layout)?.setVisibilitySafe(true)
            requireView().findViewById<LottieAnimationView>(R.id.anim_rain_lottie)?.setImageAssetsFolder("images")
            requireView().findViewById<LottieAnimationView>(R.id.anim_rain_lottie)?.let {
                // rssPre "1" selects the snow animations instead of rain. A first qualifying value
                // below 11.33 picks the "large" file and anything higher picks "small". For
                // example, 5.0 with rssPre "0" loads rain_large.json.
                val isSnow = weatherBean.falls.orNew().rssPre == "1"
                val value = rainList.safeGet(0)
                it.setAnimation(
                    if (value < 11.33f) {
                        if (!isSnow) "rain_large.json" else "snow_large.json"
                    } else {
                        if (!isSnow) "rain_small.json" else "snow_small.json"
                    }
                )
            }
            requireView().findViewById<LottieAnimationView>(R.id.anim_rain_lottie)?.playAnimation()
            rainVisible = true
            requireView().findViewById<RainMapChartView>(R.id.rain_chart)?.startAnim()
        } else {
            // Hiding the module also stops its animation, and clearing rainVisible keeps
            // onVisibleAgain from restarting it.
            rainVisible = false
            requireView().findViewById<FrameLayout>(R.id.rain_layout)?.setVisibilitySafe(false)
            requireView().findViewById<LottieAnimationView>(R.id.anim_rain_lottie)?.cancelAnimation()
        }
    }

    /**
     * 显示天气UI
     */
    private fun showWeatherUi(weatherBean: WeatherBean) {
        requireView().findViewById<TextView>(R.id.rain_tv).isSelected = true
        // The forecast description is shown only when falls is present, its desc is non-empty and
        // the bean is flagged as the location city. In every other case a fixed prompt is shown.
        requireView().findViewById<TextView>(R.id.rain_tv).text =
            if (weatherBean.falls != null && weatherBean.falls.orNew().desc.isNotEmpty() && weatherBean.isLocation) {
                weatherBean.falls.orNew().desc
            } else {
                "查看未来2小时降雨预报"
            }
        // Current temperature and weather id are also written to the global InfoConfig, so other
        // modules that read InfoConfig see this page's values.
        InfoConfig.temperature = weatherBean.tc
        InfoConfig.wtid = weatherBean.wtid
        requireView().findViewById<LunarTextView>(R.id.temp).text = weatherBean.tc
        requireView().findViewById<TextView>(R.id.weather).text = weatherBean.wt
        requireView().findViewById<TextView>(R.id.cloud).text = weatherBean.wdir
        requireView().findViewById<TextView>(R.id.sun).text = weatherBean.uvlv
        requireView().findViewById<TextView>(R.id.tv_weight).text = "湿度"
        requireView().findViewById<TextView>(R.id.tv_sun).text = "紫外线"
        requireView().findViewById<TextView>(R.id.cloud_level).text = weatherBean.ws
        requireView().findViewById<TextView>(R.id.weight).text = "${weatherBean.rh}%"

        // The today and tomorrow cards are filled only when there are exactly two day entries.
        // Sorting by date puts the earlier day at index 0. Each icon's progress is reset to 0
        // before a new animation is assigned and played.
        if (weatherBean.wtablesNew.safeList().size == 2) {
            val list = weatherBean.wtablesNew.safeList().sortedBy { it.date }
            requireView().findViewById<LunarTextView>(R.id.today_temp).text = list.safeGet(0).tcr
            requireView().findViewById<TextView>(R.id.today_weather).text = list.safeGet(0).wt
            requireView().findViewById<LottieAnimationView>(R.id.today_weather_icon).progress = 0f
            requireView().findViewById<LottieAnimationView>(R.id.today_weather_icon)
                .setAnimation(WeatherUtils.getWeatherAnim(list.safeGet(0).wtid))
            requireView().findViewById<LottieAnimationView>(R.id.today_weather_icon).setImageAssetsFolder("images")
            requireView().findViewById<LottieAnimationView>(R.id.today_weather_icon).playAnimation()
            requireView().findViewById<LunarTextView>(R.id.tomorrow_temp).text = list.safeGet(1).tcr
            requireView().findViewById<TextView>(R.id.tomorrow_weather).text = list.safeGet(1).wt
            requireView().findViewById<LottieAnimationView>(R.id.tomorrow_weather_icon).progress = 0f
            requireView().findViewById<LottieAnimationView>(R.id.tomorrow_weather_icon)
                .setAnimation(WeatherUtils.getWeatherAnim(list.safeGet(1).wtid))
            requireView().findViewById<LottieAnimationView>(R.id.tomorrow_weather_icon).setImageAssetsFolder("images")
            requireView().findViewById<LottieAnimationView>(R.id.tomorrow_weather_icon).playAnimation()
        }

        // Unknown or empty AQI levels fall back to icon_leaf_you.
        val airIcon = when (weatherBean.aqiLevel) {
            "良" -> R.mipmap.icon_leaf_liang
            "中度" -> R.mipmap.icon_leaf_middle
            "严重" -> R.mipmap.icon_leaf_yanzhong
            "轻度" -> R.mipmap.icon_leaf_qingdu
            "重度" -> R.mipmap.icon_leaf_weight
            else -> R.mipmap.icon_leaf_you
        }
        requireView().findViewById<ShapeView>(R.id.tv_air).setIcon(airIcon)
        requireView().findViewById<ShapeView>(R.id.tv_air).text =
            "  ${weatherBean.aqi}  ${weatherBean.aqiLevel}"
        // The air chip is hidden when aqi is empty or "0".
        requireView().findViewById<ShapeView>(R.id.tv_air)
            .setVisibilitySafe(weatherBean.aqi.isNotEmpty() && weatherBean.aqi != "0")
        // The 24-hour section is hidden when there is no hourly data.
        requireView().findViewById<LinearLayout>(R.id.ll_24).setVisibilitySafe(weatherBean.ybhs.safeList().isNotEmpty())
    }

    /**
     * When the page is hidden, it stops the warning carousel's autoplay and cancels the rain
     * animation if it is running.
     */
    override fun onHidden() {
        super.onHidden()
        requireView().findViewById<HighAlertView>(R.id.warns)?.autoPlay = false
        if (requireView().findViewById<LottieAnimationView>(R.id.anim_rain_lottie) != null&&requireView().findViewById<LottieAnimationView>(R.id.anim_rain_lottie).isAnimating) {
            requireView().findViewById<LottieAnimationView>(R.id.anim_rain_lottie).cancelAnimation()
        }
    }

    /**
     * Icon ads load on first resume only when the parent's current index equals this page's index.
     * The weather is seeded from cityWeatherList once, and only when that entry has a non-empty
     * wtid.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        safeRun {

            if (getWeatherFragment().index == vm.index) {
                needAdLoad = true
                showAdsForIcons()
            }
        }
        if (!vm.weatherInitialized) {
            val homeCityBean = WeatherUtils.cityWeatherList.safeGet(vm.index)
            if (homeCityBean.wtid.isNotEmpty()) {
                // setValue applies immediately on the main thread, so vm.weatherData.value below
                // already holds this bean.
                vm.weatherData.setValue(WeatherUtils.cityWeatherList.safeGet(vm.index))
                vm.weatherInitialized = true
            }
        }

        val weatherBean = vm.weatherData.value.orNew()
        // updateWeather runs only when refreshTime differs from the one last recorded, which skips
        // re-rendering data already shown.
        if (weatherBean.refreshTime != vm.refreshTime) {
            vm.refreshTime = weatherBean.refreshTime
            updateWeather(weatherBean)
        }
    }

    /**
     * When the content pins to the top, this posts InfoTopBar with isTop true, calls setLightMode
     * with false, and posts MainTabBar only when Constant.showMainTabBar is set. When it unpins,
     * it calls setLightMode with true and posts InfoTopBar with isTop false, and no MainTabBar
     * event is sent.
     */
    override fun onSticky(top: Boolean) {
        Log.w("dev", "------->吸顶" + top)
        if (top) {
            LiveDataBus.with<InfoTopBarEvent>("InfoTopBar").postValue(InfoTopBarEvent().apply {
                isTop = true
            })
            if (activity != null) StatusBarUtil.setLightMode(activity!!, false)
            if (Constant.showMainTabBar) {
                LiveDataBus.with<MainTabBarEvent>("MainTabBar").postValue(MainTabBarEvent().apply {
                    isTop = true
                })
            }
        } else {
            if (activity != null) StatusBarUtil.setLightMode(activity!!, true)
            LiveDataBus.with<InfoTopBarEvent>("InfoTopBar").postValue(InfoTopBarEvent().apply {
                isTop = false
            })
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_weather_page
    }


    /**
     * Each return to visibility re-arms the ads, re-applies the saved chart/list mode and restarts
     * a paused rain animation if rain was shown. It also restarts the warning carousel when it has
     * at least two items, and refreshes the sections if refreshTime changed while the page was
     * hidden.
     */
    override fun onVisibleAgain() {
        super.onVisibleAgain()

        safeRun {
            needAdLoad = true
            showAdsForIcons()
            updateTabIndex(SpUtils.getBoolean(Constant.KEY_FIFTEEN_CHART, true))
            if (rainVisible && requireView().findViewById<LottieAnimationView>(R.id.anim_rain_lottie) != null) {
                if (!requireView().findViewById<LottieAnimationView>(R.id.anim_rain_lottie).isAnimating) requireView().findViewById<LottieAnimationView>(R.id.anim_rain_lottie)
                    .playAnimation()
            }
            val warns = requireView().findViewById<HighAlertView>(R.id.warns)
            if (warns != null && warns.warnList.size >= 2) {
                warns.autoPlay = true
                warns.startPlay()
            }
            val weatherBean = vm.weatherData.value.orNew()
            if (weatherBean.refreshTime != vm.refreshTime) {
                vm.refreshTime = weatherBean.refreshTime
                updateWeather(weatherBean)
            }
        }
    }


    /**
     * 滑动超过 80 后展示中部广告
     */
    private fun showMiddleAd() {
        // One-shot until showAdsForIcons re-arms the flag. The previously delivered material is
        // resumed first, then a new ad is requested for slot "bigbtpre15", and the callback
        // replaces adTop with the result.
        if (adMiddleFlagA) {
            adMiddleFlagA = false
            adTop?.onResume()
            adTop?.resumeVideo()
            AdUtils.showleftRadiusPicAd(
                "bigbtpre15",
                activity.orNew(),
                requireView().findViewById<MiddlePictureAndPeopleView>(R.id.adv24_material_view),
                object : showFeedListener {
                    override fun showSuccess(material: AdMaterial?) {
                        adTop = material
                    }
                },
                8f
            )
        }
    }

    /**
     * 十五天模块可见时展示两个广告
     */
    private fun showLeftAds() {
        // getGlobalVisibleRect returns true when any part of ll_15 is on screen, so these two ads
        // wait until the fifteen-day block scrolls into view. Both existing materials are resumed
        // before new ones are requested.
        if (adMiddleFlagB && requireView().findViewById<LinearLayout>(R.id.ll_15).getGlobalVisibleRect(Rect())) {
            adMiddleFlagB = false
            adMiddleFifteen?.onResume()
            adMiddleFifteen?.resumeVideo()
            adBottom?.onResume()
            adBottom?.resumeVideo()

            AdUtils.showleftRadiusPicAd(
                "bigdrawbtshzs2",
                activity.orNew(),
                requireView().findViewById<MiddlePictureAndPeopleView>(R.id.ad_middle_15),
                object : showFeedListener {
                    override fun showSuccess(material: AdMaterial?) {
                        adMiddleFifteen = material
                    }
                },
                8f
            )
            AdUtils.showFeedAd(
                "bigdrawbtshzs",
                activity.orNew(),
                requireView().findViewById<BigPictureAdMaterialView>(R.id.adv_material_view),
                object : showFeedListener {
                    override fun showSuccess(material: AdMaterial?) {
                        adBottom = material
                    }
                }
            )
        }
    }

    /**
     * 生活指数可见时展示广告
     */
    private fun showLifeAds() {
        // The same pattern as showLeftAds, but anchored on the life-index title life_t2, and it
        // fills the two life-index ad views.
        if (adMiddleFlagC && requireView().findViewById<TextView>(R.id.life_t2).getGlobalVisibleRect(Rect())) {
            adMiddleFlagC = false
            adLifeTwo?.onResume()
            adLifeTwo?.resumeVideo()
            adLife?.onResume()
            adLife?.resumeVideo()
            AdUtils.showleftRadiusPicAd(
                "bigdrawshzs2",
                activity.orNew(),
                requireView().findViewById<MiddlePictureAndPeopleView>(R.id.ad_middle_life),
                object : showFeedListener {
                    override fun showSuccess(material: AdMaterial?) {
                        adLife = material
                    }
                },
                8f
            )
            AdUtils.showFeedAd(
                "bigdrawshzs",
                activity.orNew(),
                requireView().findViewById<BigPictureAdMaterialView>(R.id.adv_life_material_view),
                object : showFeedListener {
                    override fun showSuccess(material: AdMaterial?) {
                        adLifeTwo = material
                    }
                }
            )
        }
    }

    /**
     * 展示图标广告，并重新允许中部各广告加载
     */
    private fun showAdsForIcons() {
        // Each of the three icon slots is skipped if its iconAdNClosed flag is set. All three
        // existing materials are resumed only inside the first slot's branch, so when
        // iconAd1Closed is set, none of them are resumed here.
        if (needAdLoad) {
            if (!AppHolder.getState().iconAd1Closed) {
                adIconA?.onResume()
                adIconB?.onResume()
                adIconC?.onResume()
                AdUtils.showIcon(
                    "bigfc1", activity.orNew(),
                    requireView().findViewById<SmallIconDesView>(R.id.ad_small_icon_des).apply {
                        setPageType("bigfc1")
                    },
                    requireView().findViewById<SmallPicDesView>(R.id.ad_small_pic_des).apply {
                        setPageType("bigfc1")
                    },
                    object : showFeedListener {
                        override fun showSuccess(material: AdMaterial?) {
                            adIconA = material
                        }
                    }
                )
            }
            if (!AppHolder.getState().iconAd2Closed) {
                AdUtils.showIcon(
                    "bigfc2", activity.orNew(),
                    requireView().findViewById<SmallIconView>(R.id.ad_small_icon).apply {
                        setPageType("bigfc2")
                    },
                    requireView().findViewById<SmallMaterialView>(R.id.ad_small_icon_pic).apply {
                        setPageType("bigfc2")
                    },
                    object : showFeedListener {
                        override fun showSuccess(material: AdMaterial?) {
                            adIconB = material
                        }
                    }
                )
            }
            if (!AppHolder.getState().iconAd3Closed) {
                AdUtils.showIcon(
                    "bigfc3", activity.orNew(),
                    requireView().findViewById<SmallIconView>(R.id.ad_small_icon2).apply {
                        setPageType("bigfc3")
                    },
                    requireView().findViewById<SmallMaterialView>(R.id.ad_small_icon2_pic).apply {
                        setPageType("bigfc3")
                    },
                    object : showFeedListener {
                        override fun showSuccess(material: AdMaterial?) {
                            adIconC = material
                        }
                    }
                )
            }
            // Arming all three scroll-driven groups and clearing needAdLoad happens regardless of
            // which icon slots were shown. Only another needAdLoad = true from a caller lets this
            // block run again.
            adMiddleFlagA = true
            adMiddleFlagB = true
            adMiddleFlagC = true
            needAdLoad = false
        }
    }

}
