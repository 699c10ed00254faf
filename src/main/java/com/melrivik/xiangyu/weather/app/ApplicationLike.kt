/*
 * Starts up the app process from a Tinker application delegate: onBaseContextAttached installs
 * MultiDex and the XMJLibraryHelper entry in every process, and onCreate does everything else only
 * in the main process. onCreate runs a fixed sequence: context and routing, the shared
 * AppViewModel, MMKV and speech, the XMCommon and log SDKs, Koin, an empty push value, two
 * notification channels, push and its service, ads, AppLog then DPSdk, Preface tracking fed with
 * XMCommon parameters, crash reporting in release builds, the activity lifecycle helper, and last
 * TinkerManager. Later steps read state set by earlier ones.
 */
package com.melrivik.xiangyu.weather.app

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.lifecycle.ViewModelProvider
import androidx.multidex.MultiDex
import app.speech.SpeechManager
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.applog.picker.Picker
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.channel.reader.helper.ChannelReader
import app.kit.utils.AppContext
import com.melrivik.baselibrary.utils.AppInfo
import app.kit.utils.KvStore
import com.melrivik.baselibrary.utils.isMainProcess
import com.melrivik.xiangyu.weather.ext.EventTracker
import com.melrivik.xiangyu.weather.ad.AdSdkInitializer
import com.melrivik.xiangyu.weather.config.AppSettings
import com.melrivik.xiangyu.weather.config.PrefKeys
import com.melrivik.xiangyu.weather.utils.ActivityHelper
import com.melrivik.xiangyu.weather.utils.AppConstants
import com.melrivik.xiangyu.weather.utils.NotificationChannels
import com.melrivik.xiangyu.weather.model.AppViewModel
import com.privovan.shunxin.weather.net.bean.PushBean
import com.melrivik.xiangyu.weather.service.PushService
import com.my.sdk.stpush.STPushManager
import com.my.sdk.stpush.StPushConfig
import com.prefaceio.tracker.PrefaceIO
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.tencent.tinker.entry.DefaultApplicationLike
import com.xm.xmcommon.XMCommonConfig
import com.xm.xmcommon.XMCommonManager
import com.xm.xmcommon.XMParam
import com.xm.xmcommon.business.mdid.XMJLibraryHelper
import com.xm.xmlog.XMLogManager
import org.koin.core.context.startKoin

/**
 * The constructor passes all six arguments unchanged to DefaultApplicationLike; this class only
 * adds the startup work in its two overrides.
 */
class ApplicationLike(
    application: Application?,
    tinkerFlags: Int,
    tinkerLoadVerifyFlag: Boolean,
    applicationStartElapsedTime: Long,
    applicationStartMillisTime: Long,
    tinkerResultIntent: Intent?
) : DefaultApplicationLike(
    application,
    tinkerFlags,
    tinkerLoadVerifyFlag,
    applicationStartElapsedTime,
    applicationStartMillisTime,
    tinkerResultIntent
) {

    override fun onCreate() {
        super.onCreate()
        // Any process other than the main one gets only the base onCreate, so none of the SDKs
        // below exist there.
        if (application.isMainProcess()) {
            // Must come first: AppContext.context is read further down for notifications and
            // push.
            AppContext.init(application)
            AppRoutes.init(application)
            // The factory creates the AppViewModel directly instead of through an owner's store,
            // so this one instance lives in WeatherApp for the whole process, and initDomains runs
            // on it before anything else uses it.
            WeatherApp.appModel =
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
                    .create(AppViewModel::class.java)

            WeatherApp.appModel.initDomains()
            MMKV.initialize(application)
            // The speech engine that reads the weather aloud (LocalSpeakManager drops text until this ran).
            SpeechManager.init(application, AppSettings.isDebug, null)

            //统计
            if (application.isMainProcess()) {
                // XMCommonManager初始化
                val xmCommonConfig = XMCommonConfig.Builder()
                    .setAppTypeId(AppSettings.appTypeId)
                    .setAppQid(ChannelReader.getChannelName(application, AppSettings.channel)) // 包渠道号
                    .setTest(AppSettings.isDebug) // 是否是测试环境，打正包（关闭debug）
                    .setAgreePrivacyPolicy(
                        KvStore.getBoolean(PrefKeys.AGREE_PRIVACY_POLICY, false)
                    ) // 是否同意协议
                    .build()
                // XMCommon must be ready before the XMParam maps are read further down to build
                // the Preface common parameters.
                XMCommonManager.getInstance().init(application, xmCommonConfig)

                //  2. 日志初始化
                XMLogManager.getInstance().init(application)
            }

            // Started once here after appModel exists; because onCreate runs once per process,
            // startKoin is not reached a second time.
            startKoin(appDeclaration = WeatherApp.getKoinDeclaration())

            if (application.isMainProcess()) {
                // postValue hands the empty PushBean to the main thread later, so observers first
                // see an empty push value instead of no value.
                WeatherApp.appModel.pushData.postValue(PushBean())

                val app = AppContext.context
                // Notification channels exist only from API 26 (O); on older versions this whole
                // block is skipped and notifications carry no channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channelId = NotificationChannels.channelId
                    val channelName = NotificationChannels.channelName
                    // The main channel alerts at high importance, shows on the lock screen,
                    // flashes blue and may pass Do Not Disturb, but shows no badge.
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val notificationChannel =
                        NotificationChannel(channelId, channelName, importance)
                    notificationChannel.setShowBadge(false)
                    notificationChannel.enableLights(true)
                    notificationChannel.enableVibration(false)
                    notificationChannel.vibrationPattern = longArrayOf(1000, 2000, 1000, 3000)
                    notificationChannel.lockscreenVisibility =
                        Notification.VISIBILITY_PUBLIC
                    notificationChannel.lightColor = Color.BLUE
                    notificationChannel.setBypassDnd(true)
                    val notificationManager =
                        app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(notificationChannel)

                    val notificationManager2: NotificationManager? =
                        app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The second channel is for updates that must not alert: low importance,
                        // no light, no sound (null uri and attributes) and no vibration.
                        val name = NotificationChannels.channelNameSilent
                        val description: String = ""
                        val importance1 = NotificationManager.IMPORTANCE_LOW
                        val silentChannel = NotificationChannel(
                            NotificationChannels.channelIdSilent, name,
                            importance1
                        )
                        silentChannel.description = description
                        silentChannel.enableLights(false)
                        silentChannel.setSound(null, null)
                        silentChannel.enableVibration(false)
                        notificationManager2?.createNotificationChannel(silentChannel)
                    }
                }

                // The push log follows the debug flag, and PushService is registered only after
                // the push manager is initialised, so incoming messages reach it.
                StPushConfig.getInstance().enablePushLog(AppSettings.isDebug)
                STPushManager.getInstance().init(AppContext.context)

                // 注册消息接收服务
                STPushManager.getInstance()
                    .registerPushIntentService(AppContext.context, PushService::class.java)
            }

            if (application.isMainProcess()) {
                AdSdkInitializer.init(application)
            }


            // channel is nullable; toString() on a null String? gives the text "null", which is
            // then passed to InitConfig.
            val channel: String? = ChannelReader.getChannelName(application, AppSettings.channel)
            val config = InitConfig("YOUR_APPLOG_APP_ID", channel.toString())
            config.aa(0);

            config.a(
                Picker(
                    application,
                    config
                )
            );
            config.w(false)
            config.v(true)
            AppLog.init(application, config)
            // AppLog is initialised just above with the same application, which is why DPSdk is
            // told not to start its own AppLog; that order must stay. The result of DPSdk start-up
            // goes to WeatherApp.dpInitListener.
            DPSdk.init(
                application, DPSdkConfig.Builder()
                    .debug(true)
                    .needInitAppLog(false)
                    .partner("YOUR_PARTNER")
                    .secureKey("YOUR_SECURE_KEY")
                    .appId("YOUR_DP_APP_ID")
                    .initListener(WeatherApp.dpInitListener)
                    .build()
            )

            if (application.isMainProcess()) {
                val xmCommonParam: HashMap<String, String> = HashMap()
                //  公共参数赋值
                xmCommonParam.putAll(XMParam.getAppCommonParamMap())
                // HashMap.putAll overwrites existing keys, so a key present in both maps ends up
                // with the value from the second map.
                xmCommonParam.putAll(XMParam.getSecondAppCommonParamMap())
                val key = AppSettings.appKey
                val isDebug = AppSettings.isDebug
                // 初始化new_埋点 Preface
                PrefaceIO.getInstance().setCommonParams(EventTracker.CommonParamProxy(xmCommonParam))
                PrefaceIO.getInstance()
                    .setDebugMode(false) // 注意：调试时设置true
                    .init(application, key, isDebug)
            }

            // Crash reporting starts only in non-debug builds, so inside this branch
            // AppSettings.isDebug was false when checked, and the report and development-device
            // flags receive that value.
            if (!AppSettings.isDebug) {
                CrashReport.initCrashReport(
                    application,
                    AppConstants.APP_ID,
                    AppSettings.isDebug,
                    CrashReport.UserStrategy(application).apply {
                        this.appVersion = AppInfo.getVersionName()
                        this.appPackageName = AppInfo.getAppPackageName()
                        this.appChannel = ChannelReader.getChannelName(application, AppSettings.channel)
                    })

                CrashReport.setIsDevelopmentDevice(application, AppSettings.isDebug)
            }
            // The same ActivityHelper is kept in WeatherApp.lifecycle and registered, so code
            // reading that field sees the instance that gets every activity callback.
            WeatherApp.lifecycle = ActivityHelper
            application.registerActivityLifecycleCallbacks(
                WeatherApp.lifecycle
            )
            // TinkerManager.install runs after all SDK set-up, with the application context rather
            // than the Activity-scoped one.
            TinkerManager.install(this, application.applicationContext)
        }
    }

    /**
     * Runs before onCreate and in every process, so MultiDex is installed before classes from
     * secondary dex files are loaded; base is nullable here and passed on as it is.
     */
    override fun onBaseContextAttached(base: Context?) {
        super.onBaseContextAttached(base)
        MultiDex.install(base)
        XMJLibraryHelper.initEntry(base)
    }
}
