/*
 * Tracks whether the app is visible by counting started activities from the lifecycle callbacks of
 * every Activity, and runs foreground logic each time that count rises from zero.
 * onActivityStopped saves a timestamp when the count reaches zero. The next onActivityStarted from
 * zero turns that timestamp into the background duration and calls handleForeground, which records
 * the daily launch count and may set isSplashPending. onActivityResumed then reads that flag to
 * decide whether to show an ad. The companion object holds process-wide state, such as the resumed
 * activity name, the top activity reference, the background duration and the first-launch flag,
 * that the callbacks and outside callers share.
 */
package com.privovan.shunxin.weather.utils

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.base.common.app.constant.ConfigKeyHolder
import com.base.common.app.constant.ReportConstant
import com.base.common.app.device.DeviceChecker
import app.weather.common.business.util.DateUtils
import com.melrivik.baselibrary.base.BaseActivity
import com.melrivik.baselibrary.ext.orEmptyList
import com.melrivik.baselibrary.ext.runDelayed
import com.melrivik.baselibrary.ext.safeRun
import com.melrivik.thirdlibrary.utils.ActivityManageTools
import app.kit.utils.KvStore
import com.support.ui.screen.QsPageActivity
import com.melrivik.xiangyu.weather.ad.AdUtils
import com.privovan.shunxin.ad.SplashLogicUtil
import com.privovan.shunxin.ad.floatad.FloattingAdHelper
import com.melrivik.xiangyu.weather.MainActivity
import com.melrivik.xiangyu.weather.activity.SplashActivity
import com.melrivik.xiangyu.weather.app.WeatherApp.Companion.appViewModel
import com.melrivik.xiangyu.weather.ext.controlConfig
import com.melrivik.xiangyu.weather.ext.reportEvent
import com.privovan.shunxin.weather.net.bean.AdPopBean
import com.privovan.shunxin.weather.net.bean.ControlBean
import com.privovan.shunxin.weather.net.bean.ReBootTimesBean
import com.privovan.shunxin.weather.wallpaper.OutSideWallpaperHelper

import java.lang.ref.WeakReference

/**
 * 监听所有 Activity 的生命周期：第一个 Activity onStart 时视为回到前台，
 * 不再有已启动的 Activity 时视为进入后台。
 */
class ProcessLifecycleObserver : Application.ActivityLifecycleCallbacks {
    /**
     * Companion fields are shared by every instance of the observer, so registering more than one
     * instance would make the start counts and flags interfere.
     */
    companion object {
        // 是否处于前台
        private var foreground = false

        // 当前处于 resumed 状态的界面名
        private var currentActivityName: String? = null

        // 已启动的 Activity 数量
        private var startCount = 0

        // 是否有界面 resumed 过
        private var activityResumed = false

        // App 在后台停留的时长
        private var _backgroundDuration: Long = 0L

        // 顶部 Activity 引用（注意内存泄漏问题）
        private var topActivityReference: WeakReference<Activity>? = null

        // 首次打开app flag
        private var firstOpen = true

        fun isInForeground(): Boolean {
            return foreground
        }

        /**
         * In this class, foreground is only set to false, in onActivityStopped; it becomes true
         * only through this setter.
         */
        fun setInForeground(foreground: Boolean) {
            this.foreground = foreground
        }

        /**
         * Returns false for a null activity, and also when no activity is resumed, because
         * onActivityPaused clears the stored name.
         */
        fun isCurrentActivity(activity: Activity?): Boolean {
            return activity != null && activity.localClassName == getCurrentActivityName()
        }

        /**
         * 记录打开app次数
         */
        fun recordRebootTimes() {
            AdUtils.setRecordingReboot(true)
            // With nothing stored, a fresh bean is used.
            val bootTimesBean =
                KvStore.getObject(
                    ConfigKeyHolder.rebootTimesKey(), ReBootTimesBean::class.java
                ) ?: ReBootTimesBean()
            // A fresh bean's recordTime is also checked here. On a new day the count restarts at 1
            // and the daily show-time, main-pop time and pop counters are reset to zero; on the
            // same day the count only grows, for example a stored 2 becomes 3.
            if (!DateUtils.isSameDay(
                    bootTimesBean.recordTime, System.currentTimeMillis()
                )
            ) {
                KvStore.putObject(
                    ConfigKeyHolder.rebootTimesKey(), bootTimesBean.apply {
                        recordTime = System.currentTimeMillis()
                        times = 1
                    })
                KvStore.putLong(ConfigKeyHolder.showTimeKey(), 0)
                KvStore.putLong(ConfigKeyHolder.mainPopTimeKey(), 0)
                KvStore.putObject(
                    ConfigKeyHolder.adPopKey(), AdPopBean().apply {
                        showMainPopTimes = 0
                        showMainPopShowTime = 0
                    })
            } else {
                KvStore.putObject(
                    ConfigKeyHolder.rebootTimesKey(),
                    bootTimesBean.apply { times += 1 })
            }
        }

        fun setCurrentActivityName(name: String?) {
            currentActivityName = name
        }

        fun getCurrentActivityName(): String? {
            return currentActivityName
        }

        fun setTopActivityRef(ref: WeakReference<Activity>?) {
            topActivityReference = ref
        }

        fun getTopActivityRef(): WeakReference<Activity>? {
            return topActivityReference
        }

        fun setResumed(resumed: Boolean) {
            activityResumed = resumed
        }

        fun isResumed(): Boolean {
            return activityResumed
        }

        /**
         * Same value as isResumed(); this class only ever sets the flag to true.
         */
        fun isActivityResumed(): Boolean {
            return isResumed()
        }

        /**
         * Uses <= so that a count pushed below zero by unmatched stops still counts as having no
         * started activity.
         */
        fun hasNoStartedActivities(): Boolean {
            return startCount <= 0
        }

        /**
         * Updated only when a BaseActivity starts the app from zero, so it keeps the previous
         * value between foreground returns.
         */
        fun getBackgroundDuration(): Long {
            return _backgroundDuration
        }

        fun setFirstLaunch(firstLaunch: Boolean) {
            firstOpen = firstLaunch
        }

        fun isFirstLaunch(): Boolean {
            return firstOpen
        }

        /**
         * 在后台停留超过30分钟且顶部不是 MainActivity 时回到 MainActivity，否则执行下一步
         */
        private fun checkBackTime(
            backTarget: Class<MainActivity>, nextStep: () -> Unit
        ) {
            // The nextStep callback is skipped only when the top activity is not MainActivity and
            // the background time is over 1,800,000 ms. For example, 45 minutes is 2,700,000 ms,
            // so activities are finished back to MainActivity, and in the callback passed to
            // finishActivitiesUntil the route "/main/MainActivity" is opened with from=main.
            if (ActivityManageTools.getTopActivity()?.javaClass != MainActivity::class.java) {
                if (_backgroundDuration != 0L && _backgroundDuration > 30 * 60 * 1000L) {
                    ActivityManageTools.finishActivitiesUntil(backTarget) {
                        safeRun {
                            ARouter.getInstance().build("/main/MainActivity").withString("from", "main")
                                .navigation()
                        }
                    }
                } else {
                    nextStep()
                }
            } else {
                nextStep()
            }
        }

        /**
         * 下一步
         */
        fun splashNext(activity: Activity) {
            safeRun {
                checkBackTime(MainActivity::class.java) {
                    // Only a splash (the launcher or the hot splash) that is not already finishing
                    // is closed. It is then removed from ActivityManageTools here instead of waiting
                    // for onActivityDestroyed.
                    if (!activity.isFinishing && activity is SplashActivity) {
                        activity.finish()
                        ActivityManageTools.removeActivity(activity)
                    }
                }
            }
        }
    }

    // 进入后台时的时间戳
    private var backgroundTimestamp: Long = 0L

    // 本次在后台停留的时长
    private var backgroundElapsed: Long = 0L

    // 启动了 QsPageActivity，本次回到前台不走开屏逻辑
    private var isShowQsPage = false

    // 开屏正在展示或被跳过，本次 resume 不展示广告
    private var isSplashPending = false

    /**
     * Audit-mode handling runs on every foreground return, even on the first launch. The launch
     * count and the splash handling come only after the firstOpen check.
     */
    private fun handleForeground(activity: Activity) {
        // 审核模式
        val auditMode = KvStore.getBoolean(ConfigKeyHolder.auditModeKey(), false)
        if (auditMode) {
            appViewModel().requestControl()
            runDelayed(200L) {
                AdUtils.applyAuditMode()
            }
        }
        //判断是否是第一次打开
        if (firstOpen) return
        recordRebootTimes()
        //是否有启动页
        if (SplashLogicUtil.isSplashShowing(activity)) {
            isSplashPending = true
            return
        }
        if (!SplashLogicUtil.shouldSkipSplash(activity)) {
            splashNext(activity)
        } else {
            isSplashPending = true
        }
    }

    // --------- Lifecycle 回调处理 ---------
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only BaseActivity subclasses are added to ActivityManageTools; onActivityDestroyed
        // removes the same set.
        if (activity is BaseActivity) {
            ActivityManageTools.addActivity(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is BaseActivity) {
            ActivityManageTools.removeActivity(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // The name and the reference are cleared only if they still point to the activity being
        // paused, so a value already stored for a different activity is left alone.
        if (currentActivityName == activity.localClassName) {
            currentActivityName = null
        }
        if (activity == topActivityReference?.get()) {
            topActivityReference = null
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Recorded for every activity, including splash and non-BaseActivity screens, which get no
        // ad, floating ad or top reference below.
        currentActivityName = activity.localClassName
        safeRun {
            if (activity !is SplashActivity && activity is BaseActivity) {
                if (!isSplashPending) {
                    if (AdUtils.isEnabled()) {
                        // When opened with from=speak or from=fif_weather, the ad is shown only if
                        // the first quick_control entry has isCPBootEnable. A null or empty list
                        // falls back to a default QuickControl().
                        if (activity.intent.getStringExtra("from") == "speak" || activity.intent.getStringExtra(
                                "from"
                            ) == "fif_weather"
                        ) {
                            val quickControlsList =
                                controlConfig().quick_control
                            val quickControlData =
                                if (quickControlsList.orEmptyList().isNotEmpty() && quickControlsList.orEmptyList().size - 1 >= 0) {
                                    quickControlsList?.get(0) as ControlBean.QuickControl
                                } else {
                                    ControlBean.QuickControl()
                                }
                            if (quickControlData.isCPBootEnable) {
                                AdUtils.showAd(activity)
                            }
                        } else {
                            AdUtils.showAd(activity)
                        }
                    }
                }
                // Runs on every BaseActivity resume that is not a splash, even when the ad above
                // was suppressed.
                FloattingAdHelper.loadAd()

                setTopActivityRef(WeakReference(activity))
            }
        }
        activityResumed = true

        safeRun {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This class reads the resume flag but never writes it, so the event is reported
                // on each resume on API 23 and above while the flag stays false and the device
                // check passes.
                val resumeReported =
                    KvStore.getBoolean(ConfigKeyHolder.resumeFlagKey(), false)
                if (!resumeReported && DeviceChecker().isSupported()) {
                    reportEvent(ReportConstant.Event.resumeEvent())
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is QsPageActivity) {
            isShowQsPage = true
        }
        // Cleared on every start. handleForeground() below runs after this reset, so a flag it
        // sets applies only to the resume that follows this start.
        isSplashPending = false
        // Only the start that moves the count from zero counts as a return to the foreground. For
        // example, a stop at time T followed by a start at T+120000 gives a background time of
        // 120000 ms. The timestamp is then reset to 0, so a start with no stop before it gives 0.
        if (startCount == 0) {
            AdUtils.onAppForeground()
            // AdUtils.onAppForeground runs for any activity, but background timing,
            // handleForeground and the strategy request run only when the first started activity
            // is a BaseActivity.
            if (activity is BaseActivity) {
                if (backgroundTimestamp != 0L) {
                    backgroundElapsed = System.currentTimeMillis() - backgroundTimestamp
                    backgroundTimestamp = 0L
                } else {
                    backgroundElapsed = 0L
                }
                _backgroundDuration = backgroundElapsed
                // The QsPageActivity flag is used up here, so only one return to the foreground
                // skips handleForeground().
                if (isShowQsPage) {
                    isShowQsPage = false
                } else {
                    handleForeground(activity)
                }
                // The update strategy is requested on each BaseActivity foreground return,
                // including the one skipped for QsPageActivity.
                UpdateStrategyManager.requestStrategy()
            }
        }
        // The count is incremented after the zero check, so only the first started activity sees a
        // count of 0.
        startCount++
    }

    override fun onActivityStopped(activity: Activity) {
        // When the last started activity stops, the app is marked as in the background. The
        // wallpaper state is updated unless that activity is a QsPageActivity.
        startCount--
        if (startCount == 0) {
            foreground = false
            // 记录进入后台的时间戳
            backgroundTimestamp = System.currentTimeMillis()
            if (activity !is QsPageActivity) {
                OutSideWallpaperHelper.updateState(0)
            }
        }
    }

    /**
     * No state is saved or restored by this observer.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

}
