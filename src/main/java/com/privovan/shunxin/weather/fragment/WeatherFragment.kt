/*
 * Drives the weather tab's backgrounds, scroll-linked top bar and voice broadcast on top of
 * BaseWeatherWithInfoFragment. scheduleBackgroundUpdate debounces a task that reads the current
 * weather id from the app view model and swaps the bottom image and top animation when the Lottie
 * path changes. Scrolling fades the top bar in between headerHeight and fadeEnd and forwards the
 * offset to the current page's header. A broadcast runs prepareSpeak, then speakText, after which
 * SpeakCallback updates the loading window and the speak button. Hiding or pausing the tab stops
 * any broadcast tagged with SPEAK_PAGE.
 */
package com.privovan.shunxin.weather.fragment

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.privovan.shunxin.weather.ext.appViewModel
import com.melrivik.xiangyu.weather.ext.clickWithEvent
import com.melrivik.xiangyu.weather.ext.reportEvent
import app.weather.common.business.util.WeatherLook
import app.feature.main.common.config.AdSlotIds
import com.alibaba.android.arouter.launcher.ARouter
import app.kit.utils.DisplayUtils
import com.melrivik.baselibrary.ext.runOnMain
import com.melrivik.xiangyu.weather.fragment.CityListClickListener
import app.speech.LocalSpeakManager
import app.speech.SpeakStateListener
import com.airbnb.lottie.LottieAnimationView
import com.lxj.xpopup.XPopup
import com.melrivik.xiangyu.weather.fragment.SingleClickListener
import com.melrivik.xiangyu.weather.fragment.SpeakStateAction
import com.melrivik.xiangyu.weather.window.WeatherSpeakWindow
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.utils.alispeak.SpeakerUtils

/** The page name this tab's broadcast goes to LocalSpeakManager under. */
private const val SPEAK_PAGE = "weather"

/**
 * 天气主界面 Fragment
 *
 * 继承自 [BaseWeatherWithInfoFragment]，仅保留少量 WeatherFragment 专属粘合逻辑：
 * - 通过 [applyWeatherBackground] 设置主天气背景与底部背景
 * - 通过 [setupSettingsButton] 绑定设置按钮跳转到 SettingsActivity
 * - 通过 [scheduleBackgroundUpdate] 延迟同步顶部/底部背景
 */
class WeatherFragment : BaseWeatherWithInfoFragment() {
    /**
     * Lottie path last applied by backgroundUpdateTask; comparing against it keeps the same
     * background from being applied again.
     */
    private var currentLottiePath = ""

    /**
     * 当前顶部栏颜色（用于滚动联动维护顶部栏背景）
     */
    private var topBarColor: String = "#00000000"

    /**
     * 延迟更新背景任务
     */
    private val backgroundUpdateTask = Runnable {
        runOnMain {
            // A missing live data value or weather falls back to empty beans, so wtid comes from
            // their defaults instead of a null dereference.
            val wtid = ((appViewModel().weatherLiveData().value
                ?: CurrentWeatherBean())
                .weather ?: WeatherBean())
                .wtid

            // Only a change in the Lottie path triggers the update, so two weather ids mapping to
            // the same path leave both backgrounds untouched.
            if (currentLottiePath != WeatherLook.getLottiePath(wtid)) {

                currentLottiePath = WeatherLook.getLottiePath(wtid)

                binding.ivBottomBg.setBackgroundResource(
                    WeatherLook.getBottomBgRes(wtid)
                )

                // 设置顶部主天气背景
                WeatherLook.applyBackground(
                    binding.weatherBgCurrent, binding.weatherBg,
                    WeatherLook.getLottiePath(wtid),
                    WeatherLook.getAnimRes(wtid)
                )
                // onScrollChanged reads topBarColor, so the new color shows on the next scroll
                // event.
                topBarColor = "#379BFF"
            }
        }
    }

    override fun scheduleBackgroundUpdate() {
        // Removing the pending task before posting debounces it: several calls within 300 ms run
        // the update once, 300 ms after the last call.
        binding.weatherBg.removeCallbacks(backgroundUpdateTask)
        binding.weatherBg.postDelayed(backgroundUpdateTask, 300)
    }

    /** The loading window shown until the broadcast starts. */
    var speakWindow: WeatherSpeakWindow? = null

    /** The speech engine while a broadcast of this tab runs. */
    var synthesizer: LocalSpeakManager? = null

    /**
     * Looked up through view on each access, so it is null once the view is gone and callers skip
     * it with ?.
     */
    private val speakButton get() = view?.findViewById<LottieAnimationView>(R.id.speak)

    override fun initViews() {
        super.initViews()
        adjustBackgroundMargins()
        binding.adCity.setOnClickListener(CityListClickListener(binding.adCity, 1000L, this))
        binding.speak.setOnClickListener(SingleClickListener(binding.speak, 1000L, this))
        // A cached broadcast's replay moves the speak button too.
        SpeakerUtils.setSpeakListener { playing -> if (playing) speakButton?.playAnimation() else resetSpeak() }
    }

    /** A tap while the broadcast runs: it stops. */
    fun setSpeaking() {
        // Stops both LocalSpeakManager and SpeakerUtils, so whichever of them is playing ends.
        LocalSpeakManager.stop()
        SpeakerUtils.stop()
    }

    /** Before the text goes to the engine: the loading window, until speech starts. */
    fun prepareSpeak() {
        // The cast relies on show() returning the WeatherSpeakWindow given to asCustom; keeping it
        // lets SpeakCallback.onStart call finishSpeak on it.
        speakWindow = XPopup.Builder(requireContext()).asCustom(WeatherSpeakWindow(requireContext())).show() as WeatherSpeakWindow
    }

    /** Reads [text] aloud through the app's speech engine; [SpeakCallback] moves the speak button. */
    fun speakText(text: String) {
        // Set here and cleared in resetSpeak, so it is non-null only between a speak request and
        // its reset.
        synthesizer = LocalSpeakManager
        // SPEAK_PAGE tags the request; stopIfPage in onHiddenChanged and onPause matches on this
        // tag.
        LocalSpeakManager.speak(text, LocalSpeakManager.TYPE_IMMEDIATE, SPEAK_PAGE, SpeakCallback())
    }

    /** The broadcast is over: the speak button rests. */
    fun resetSpeak() {
        synthesizer = null
        // The view may already be gone; synthesizer is cleared before this early return either
        // way.
        val speak = speakButton ?: return
        speak.pauseAnimation()
        // Progress 0 rewinds the button animation to its first frame after pausing it.
        speak.progress = 0f
    }

    /** What LocalSpeakManager tells of this tab's broadcast. */
    inner class SpeakCallback : SpeakStateListener {
        /**
         * Gives access to the outer fragment from this callback, which is passed to
         * SpeakStateAction.
         */
        val fragment get() = this@WeatherFragment

        override fun onStart() {
            speakWindow?.finishSpeak(true)
            speakButton?.playAnimation()
        }

        override fun onPause() {
            speakButton?.pauseAnimation()
        }

        /**
         * Stop and complete both pass true to SpeakStateAction, while onError passes false.
         */
        override fun onStop() = SpeakStateAction(this, true).invoke()

        override fun onComplete() = SpeakStateAction(this, true).invoke()

        override fun onError() = SpeakStateAction(this, false).invoke()
    }

    override fun setInfoBarVisible(show: Boolean) {
        super.setInfoBarVisible(show)
        if (show) {
            // Showing the info bar pauses the top animation and hiding it resumes; the isAnimating
            // checks keep a running animation from restarting.
            if (binding.weatherBgCurrent.isAnimating) binding.weatherBgCurrent.pauseAnimation()
        } else {
            if (!binding.weatherBgCurrent.isAnimating) binding.weatherBgCurrent.playAnimation()
        }
    }

    /**
     * 根据标志位调整天气背景视图的上下边距
     */
    private fun adjustBackgroundMargins() {
        val isAdShow = appViewModel().isAdVisible()
        // With the ad visible, 140 dp at density 3 gives 420 px, so each background gets topMargin
        // -420 and bottomMargin 420.
        val bottomMargin = if (isAdShow) DisplayUtils.dpToPx(140f) else 0
        // 检查是否需要更新布局
        if (((binding.weatherBgCurrent.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) == -bottomMargin) {
            return
        }

        // 调整天气背景视图
        binding.weatherBgCurrent.layoutParams.let { params ->
            if (params is ViewGroup.MarginLayoutParams) {
                params.topMargin = -bottomMargin
                params.bottomMargin = bottomMargin
            }
        }

        // 调整天气背景视图
        binding.weatherBg.layoutParams.let { params ->
            if (params is ViewGroup.MarginLayoutParams) {
                params.topMargin = -bottomMargin
                params.bottomMargin = bottomMargin
            }
        }

        // 请求布局更新
        view?.requestLayout()
    }

    /**
     * Static drawables for wtid; the Lottie animation is applied separately by
     * backgroundUpdateTask.
     */
    override fun applyWeatherBackground(data: WeatherBean) {
        // 设置顶部主天气背景
        binding.weatherBg.setBackgroundResource(WeatherLook.getBackgroundRes(data.wtid))

        binding.ivBottomBg.setBackgroundResource(
            WeatherLook.getBottomBgRes(data.wtid)
        )
    }

    /**
     * 处理滚动变化，调整导航栏透明度与当前页同步
     *
     * @param scrollY 滚动偏移量（像素）
     */
    override fun onScrollChanged(scrollY: Int) {
        runOnMain {
            // topBarColor is parsed again on every scroll event, so a color set by
            // backgroundUpdateTask appears here.
            binding.topBar.setBackgroundColor(Color.parseColor(topBarColor))
            binding.infoBar.rlInfoTopBar.setBackgroundColor(Color.parseColor(topBarColor))
            // Pull to refresh is enabled only while the list is at its top.
            binding.refreshLayout.setRefreshEnabled(scrollY <= 0)

            // 根据滚动位置计算导航栏透明度
            if (scrollY <= headerHeight) {
                // 头部阶段，导航栏完全透明
                this@WeatherFragment.scrollProgress = scrollY.toFloat() / headerHeight
                // With headerHeight 300 and scrollY 150, scrollProgress becomes 0.5 while the bar
                // alpha stays 0.
                binding.topBar.background.mutate().alpha = 0
            } else if (scrollY <= fadeEnd) {
                // 渐变阶段，导航栏透明度随滚动进度变化
                this@WeatherFragment.scrollProgress =
                    (scrollY - headerHeight).toFloat() / (fadeEnd - headerHeight)
                // With headerHeight 300, fadeEnd 500 and scrollY 400, scrollProgress is 100 / 200
                // = 0.5 and alpha becomes 127.
                binding.topBar.background.mutate().alpha = (scrollProgress * 255).toInt()
            } else {
                // 超过渐变区间后，导航栏完全显示
                binding.topBar.background.mutate().alpha = 255
            }

            // 同步当前页的 Header 位置
            val currentFragment = findPageAt(currentPage)
            // The page fragment can be null or detached while pages change; only an attached one
            // gets the header offset.
            if (currentFragment != null && !currentFragment.isDetached) {
                currentFragment.moveHeader(scrollY)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Leaving the tab stops its broadcast.
        if (hidden) LocalSpeakManager.stopIfPage(SPEAK_PAGE)
    }

    override fun onPause() {
        super.onPause()
        // Pausing the fragment also stops a broadcast started from this tab.
        LocalSpeakManager.stopIfPage(SPEAK_PAGE)
        // Exposure is reported only while the info top bar is not visible.
        if (binding.infoBar.rlInfoTopBar.visibility != View.VISIBLE) {
            reportEvent(AdSlotIds.TrackEvent.pageExpose())
        }
    }

    override fun onResume() {
        super.onResume()
        if (binding.infoBar.rlInfoTopBar.visibility != View.VISIBLE) {
            reportEvent(AdSlotIds.TrackEvent.pageExpose())
        }
    }

    /**
     * 接入设置按钮跳转到设置页
     */
    override fun setupSettingsButton() {
        super.setupSettingsButton()
        binding.setting.clickWithEvent(AdSlotIds.TrackEvent.settingsClick()) {
            // Opens the settings screen by its ARouter route path once clickWithEvent has handled
            // the settings click event.
            ARouter.getInstance().build("/main/SettingsActivity").navigation()
        }
    }
}
