/*
 * Runs third-party SDK start-up for the main process in two stages, keyed on the persisted privacy
 * consent flag. initialize either runs the full backInit when consent is already stored, or only
 * pre-initializes the common and ad SDKs, leaving backInit(app, secondInit = true) to finish that
 * state later. backInit chains device ID, location consent, ads, online config, push, crash
 * reporting, widgets, HTTP, wallpaper and ad personalization in a fixed order, recording a
 * timestamp after most stages. The stored srcqid_init_stamp value and AttributionListener share a
 * small state machine: -1 when unset, then a start time, then -2 once handled. initialize also
 * maintains audit flags in PrefStore and KvStore before and after that choice.
 */
package com.privovan.shunxin.weather.utils

import android.app.Application
import android.content.Context

import com.amap.api.location.AMapLocationClient
import com.bykv.vk.openvk.TTVfConfig
import com.bykv.vk.openvk.TTVfSdk
import com.kwad.sdk.api.KsAdSDK
import com.melrivik.sdk.httplibrary.http.HttpSDK
import com.melrivik.thirdlibrary.ext.runSafely
import com.melrivik.wallpaper.WallPaperSDK
import com.my.sdk.stpush.STPushManager
import com.my.sdk.stpush.StPushConfig
import com.qq.e.comm.managers.setting.GlobalSetting
import com.sdk.engine.AIDEngine
import com.sdk.engine.AIDParams
import com.umeng.commonsdk.UMConfigure
import com.wss.bbb.e.WSSAdConfig
import com.wss.bbb.e.WSSAdSdk
import com.xm.xmcommon.XMCommonConfig
import com.xm.xmcommon.XMCommonManager
import com.xm.xmcommon.interfaces.IAttributionInfoListener
import com.xm.xmlog.XMLogManager
import com.privovan.shunxin.weather.ext.appViewModel
import com.privovan.shunxin.weather.ext.isAuditMode
import com.privovan.shunxin.weather.ext.trackEvent
import com.privovan.shunxin.weather.net.bean.PushBean
import com.privovan.shunxin.weather.remote.widget.WidgetUpdateManager
import com.privovan.shunxin.weather.service.PushService

import org.json.JSONArray
import org.json.JSONObject

import core.app.module.ad.params.AdCustomParams
import core.app.module.ad.provider.AdDefaultConfigProvider
import core.app.module.ad.provider.AdImageLoader
import core.app.module.ad.provider.AdLinksProvider
import core.app.module.device.info.DeviceInfo
import core.app.module.support.config.AidIdParams
import core.app.module.support.config.HttpConfig
import core.app.module.support.config.StatKeys
import core.app.module.support.config.configKeys
import core.app.module.support.extra.ExtraSdkInitializer
import core.app.module.support.manager.CrashReportHelper
import core.app.module.support.manager.DebugLog
import core.app.module.support.manager.OnlineConfigManager
import core.app.module.support.manager.ProcessChecker
import core.app.module.support.manager.PushHelper
import core.app.module.support.manager.startup.StartupInitializer
import core.app.module.support.wallpaper.WallpaperEventListener
import core.app.module.support.wallpaper.WallpaperParamsProvider
import core.channel.reader.impl.ChannelReader
import core.common.data.store.ContextHolder
import core.common.data.store.KvStore
import core.common.data.store.PrefStore
import core.common.wallpaper.WallpaperConfig

object ThirdInitHelper {

    /**
     * Held only in memory and exposed through the getter and setter. initialize and backInit
     * branch on the persisted privacyAgreedKey instead, so changing this field does not alter
     * their path.
     */
    private var privacyAgreed: Boolean = false

    /**
     * Built once by buildXmConfig, so the preInit in preInitSdks and any later initXmCommon share
     * one config instance and one AttributionListener.
     */
    private var cachedConfig: XMCommonConfig? = null

    fun setPrivacyAgreed(agree: Boolean) {
        privacyAgreed = agree
    }

    fun getPrivacyAgreed(): Boolean {
        return privacyAgreed
    }

    /**
     * StartupInitializer is attached in every process, but only the main process does SDK work.
     * processAuditFlags runs before the consent check and ensureAuditFlag runs after it, whichever
     * branch is taken. With no stored consent only preInitSdks runs, and the rest waits for a
     * caller to invoke backInit.
     */
    fun initialize(app: Application) {
        StartupInitializer.attach(app)
        if (ProcessChecker.isMainProcess(app)) {
            processAuditFlags()
            if (PrefStore.getBoolean(configKeys.privacyAgreedKey, false)) {
                backInit(app)
            } else {
                preInitSdks(app)
            }
            ensureAuditFlag()
        }
    }

    /**
     * Full initialization after consent. With secondInit false, initXmCommon does both preInit and
     * init of the common SDK, and the ad SDK gets its preInit. The steps from
     * StartupInitializer.init onward are shared by both paths and follow a fixed order; for
     * example, onImeiUpdate comes after WSSAdSdk.init.
     */
    fun backInit(app: Application, secondInit: Boolean = false) {
        // secondInit = true relies on preInitSdks having already run preInit on XMCommonManager and
        // WSSAdSdk, so only init is called here, and app data is reloaded.
        if (secondInit) {
            XMCommonManager.getInstance().init()
            XMLogManager.getInstance().init()
            appViewModel.reloadData()
        } else {
            initXmCommon(app)
            WSSAdSdk.preInit(app)
        }
        StartupInitializer.init(app)
        // The start time is written only when the key is absent, so an earlier timestamp or the -2
        // marker survives later launches. AttributionListener measures the init duration from this
        // value.
        if (PrefStore.getLong("srcqid_init_stamp", -1L) == -1L) {
            PrefStore.put("srcqid_init_stamp", System.currentTimeMillis())
        }
        StartTimeHelper.getInstance().record("XMLog初始化", System.currentTimeMillis())
        initDeviceId(app)
        StartTimeHelper.getInstance().record("快手视频初始化", System.currentTimeMillis())
        // Tells the AMap location SDK that the privacy notice was shown, and passes the stored
        // consent flag as the agree value.
        AMapLocationClient.updatePrivacyShow(app, true, true)
        AMapLocationClient.updatePrivacyAgree(app, PrefStore.getBoolean(configKeys.privacyAgreedKey, false))
        // 初始化广告SDK
        WSSAdSdk.init(
            app,
            WSSAdConfig.Builder()
                .setCustomParams(AdCustomParams())
                .setImageLoader(AdImageLoader())
                .setDefaultConfigProvider(AdDefaultConfigProvider())
                .setLinksProvider(AdLinksProvider())
                .setTestServer(false)
                .setDebug(false)
                .build()
        )
        UMConfigure.setLogEnabled(false)
        // Online config is loaded with an empty completion callback, so nothing in this sequence
        // waits for the result.
        OnlineConfigManager.load(app, configKeys.onlineConfigKey) {}
        WSSAdSdk.onImeiUpdate(app, DeviceInfo.getImei(app))
        StartTimeHelper.getInstance().record("广告SDK", System.currentTimeMillis())
        // 初始化额外sdk
        ExtraSdkInitializer.init(app)
        StartTimeHelper.getInstance().record("额外SDK", System.currentTimeMillis())
        initPush()
        StartTimeHelper.getInstance().record("推送SDK", System.currentTimeMillis())
        // 初始化 Bugly
        CrashReportHelper.init(app)
        StartTimeHelper.getInstance().record("bugly初始化", System.currentTimeMillis())
        // 初始化小组件
        WidgetUpdateManager.getInstance().init(app)
        initRisk(app)
        StartTimeHelper.getInstance().record("小组件", System.currentTimeMillis())
        initHttp()
        initWallpaper(app)
        StartTimeHelper.getInstance().record("壁纸SDK", System.currentTimeMillis())
        applyAdPersonalization()
        StartTimeHelper.getInstance().record("广告设置初始化", System.currentTimeMillis())
        // The methods called from here on run after the widget, HTTP and wallpaper setup and the
        // ad personalization settings. appViewModel.onSdkInitialized is the last call.
        initSceneSdkIfAllowed(app)
        initCoreService(app.applicationContext)
        UpdateStrategyManager.requestStrategy()
        appViewModel.onSdkInitialized()
    }

    /**
     * Does nothing in audit mode. The scene timestamp is recorded only when initSceneSdk actually
     * runs.
     */
    fun initSceneSdkIfAllowed(context: Context) {
        if (isAuditMode()) {
            return
        }
        initSceneSdk(context)
        StartTimeHelper.getInstance().record("场景SDK", System.currentTimeMillis())
    }

    /**
     * 未同意隐私协议时的预初始化
     */
    private fun preInitSdks(app: Application) {
        // Uses the cached config, so the listener registered here is the one XMCommonManager
        // already holds when backInit(secondInit = true) later calls only init.
        val config = buildXmConfig(app)
        XMCommonManager.getInstance().preInit(app, config)
        WSSAdSdk.preInit(app)
        StartTimeHelper.getInstance().record("预初始化", System.currentTimeMillis())
        configureAgreement(app)
    }

    /**
     * A non-zero return from AIDEngine.init counts as failure: a failure stat event is tracked and
     * no UUID is requested. Only a zero code leads to getUUID with UuidCallback.
     */
    private fun initDeviceId(context: Context) {
        val aidParams = AIDParams()
        aidParams.setIDParams(AidIdParams(context))
        val code = AIDEngine.init(context, aidParams)
        if (code != 0) {
            val events = StatKeys.Events
            trackEvent(events.aidInitEvent, label = events.aidInitFailed)
            return
        }
        AIDEngine.getUUID(UuidCallback)
    }

    /**
     * Compares the package install time with the last-update time. For example, an install at
     * 10:00:00 and an update at 10:00:20 differ by 20000 ms, which is under 30000, so the result
     * is true. An update time earlier than the install time, or any exception, yields false.
     */
    private fun isFreshInstall(app: Application): Boolean {
        try {
            val pm = app.applicationContext.packageManager
            val packageInfo = pm.getPackageInfo(app.packageName, 0)
            val firstInstall = packageInfo.firstInstallTime
            val lastUpdate = packageInfo.lastUpdateTime
            if (lastUpdate >= firstInstall) {
                // 安装与最后更新相差不足30秒视为首次安装
                return lastUpdate - firstInstall < 30000
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 配置协议开关
     */
    private fun configureAgreement(app: Application) {
        DebugLog.log("auto_agree", "快捷双协议开关为关")
    }

    /**
     * 创建XM SDK配置
     */
    private fun buildXmConfig(app: Application): XMCommonConfig {
        // The null check lets the builder run at most once per process. The app passed on later
        // calls is not used, so the channel value from ChannelReader comes from the first call.
        if (cachedConfig == null) {
            cachedConfig = XMCommonConfig.Builder()
                .setAppTypeId("100034")
                .setAppQid(ChannelReader.read(app, "xytqgf1"))
                .setAttributionInfoListener(AttributionListener(app))
                .setTest(false)
                .build()
        }
        return cachedConfig ?: XMCommonConfig::class.java.newInstance()
    }

    /**
     * 初始化网络SDK
     */
    private fun initHttp() {
        HttpSDK.init(HttpConfig())
    }

    /**
     * 初始化XM SDK
     */
    private fun initXmCommon(app: Application) {
        // Does preInit and init back to back. backInit uses it only when secondInit is false.
        val configBuild = buildXmConfig(app)
        XMCommonManager.getInstance().preInit(app, configBuild)
        XMCommonManager.getInstance().init()
        XMLogManager.getInstance().init()
    }

    /**
     * 初始化壁纸SDK
     */
    private fun initWallpaper(context: Context) {
        val config = WallpaperConfig.Builder()
            .setDebug(false)
            .setEventListener(WallpaperEventListener())
            .setParamsProvider(WallpaperParamsProvider())
            .build()
        WallPaperSDK.init(context, config, WallPaperCallback())
    }

    /**
     * 上报SDK初始化耗时
     * 将初始化耗时按500ms分段统计
     */
    private fun reportInitDuration(initStamp: Long) {
        // Rounds the elapsed time down to a multiple of 500 ms. For 1234 ms, 1234 / 500 = 2 in
        // integer division, and 2 × 500 = 1000, so the label is 1000~1500ms.
        val durationMs = System.currentTimeMillis() - initStamp
        val bucketSize = 500L
        val bucket = durationMs / bucketSize * bucketSize
        val statName = "${bucket}~${bucket + bucketSize}ms"
        trackEvent(StatKeys.Events.initDurationEvent, label = statName)
        // Writing -2 marks the duration as handled, so AttributionListener skips the report on
        // later callbacks.
        PrefStore.put("srcqid_init_stamp", -2L)
    }

    /**
     * 根据开关状态设置广告个性化推荐
     */
    private fun applyAdPersonalization() {
        // Audit mode forces personalization off regardless of the user setting. Otherwise
        // ad_set_key decides, and it defaults to on when never stored. The three SDK calls in each
        // branch share one try, so an exception from an earlier call skips the later ones.
        if (isAuditMode()) {
            try {
                GlobalSetting.setAgreePrivacyStrategy(false)
                KsAdSDK.setPersonalRecommend(false)
                updateTtAdConfig("0")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (PrefStore.getBoolean("ad_set_key", true)) {
            // 个性化推荐：开启
            try {
                GlobalSetting.setAgreePrivacyStrategy(true)
                KsAdSDK.setPersonalRecommend(true)
                updateTtAdConfig("1")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // 个性化推荐：关闭
            try {
                GlobalSetting.setAgreePrivacyStrategy(false)
                KsAdSDK.setPersonalRecommend(false)
                updateTtAdConfig("0")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 更新TTVfSdk广告配置
     */
    private fun updateTtAdConfig(personalAdsType: String) {
        // The TT ad SDK receives a JSON array with one entry, e.g.
        // [{"name":"personal_ads_type","value":"1"}] when personalization is on.
        try {
            TTVfSdk.updateAdConfig(
                TTVfConfig.Builder()
                    .data(buildAdConfigJson(personalAdsType))
                    .build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPush() {
        // An empty PushBean is posted to the view model before any push SDK starts. The calls
        // below use ContextHolder.context, so that holder must already hold a context.
        appViewModel.pushData.postValue(PushBean())
        PushHelper.init(ContextHolder.context)
        StPushConfig.enablePushLog(false)
        // init runs before registerPushIntentService, which then registers PushService as the push
        // intent service.
        STPushManager.getInstance()
            .init(ContextHolder.context)
        STPushManager.getInstance()
            .registerPushIntentService(ContextHolder.context, PushService::class.java)
    }

    /**
     * 构建广告个性化配置JSON
     */
    private fun buildAdConfigJson(personalAdsType: String): String {
        return try {
            val json = JSONObject()
            json.put("name", "personal_ads_type")
            json.put("value", personalAdsType)
            val jsonArray = JSONArray()
            jsonArray.put(json)
            jsonArray.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 内存中未标记时写入标记，并在本地存储中记为 false
     */
    private fun ensureAuditFlag() {
        // Acts only while KvStore has no true value under auditFlagKey. Once it stores true there,
        // later calls change nothing in either store.
        val config = configKeys
        val auditKey = config.auditFlagKey
        val isAudit = KvStore.getBoolean(auditKey, false)
        if (!isAudit) {
            KvStore.put(config.auditFlagKey, true)
            PrefStore.put(config.auditFlagKey, isAudit)
        }
    }

    /**
     * Its writes happen only on a launch that finds neither auditPassKey nor newVersionKey; every
     * later launch returns at one of the two early checks. Example: with stored consent true and
     * neither flag set, both auditPassKey and newVersionKey become true. Without stored consent,
     * only newVersionKey is written.
     */
    private fun processAuditFlags() {
        try {
            val config = configKeys
            val hasAuditPass = PrefStore.getBoolean(config.auditPassKey, false)
            if (hasAuditPass) {
                DebugLog.log("audit", "包含了auditpass")
                return
            }
            val hasNewVersion = PrefStore.getBoolean(config.newVersionKey, false)
            if (hasNewVersion) {
                DebugLog.log("audit", "包含新版本标记")
                return
            }
            val agreedPrivacy = PrefStore.getBoolean(config.privacyAgreedKey, false)
            if (agreedPrivacy) {
                PrefStore.put(config.auditPassKey, true)
                DebugLog.log(
                    "audit",
                    "已同意隐私协议，且不包含新版本标记，写入auditpass"
                )
            }
            PrefStore.put(config.newVersionKey, true)
            DebugLog.log("audit", "写入新版本标记")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化核心服务组件
     */
    private fun initCoreService(context: Context) {
        runSafely {
        }
    }

    /**
     * 初始化场景化SDK
     */
    private fun initSceneSdk(app: Context) {
        runSafely {
        }
    }

    /**
     * 风控初始化
     */
    private fun initRisk(app: Application) {
        runSafely {
        }
    }

    /**
     * Receives attribution results from the common SDK through the config that buildXmConfig
     * creates.
     */
    class AttributionListener(private val app: Application) : IAttributionInfoListener {
        override fun callback(message: String?, vtype: String?) {
            // Null or empty messages are ignored entirely.
            if (!message.isNullOrEmpty()) {
                try {
                    // A stamp of -1 or a timestamp is resolved here, and both branches end with -2
                    // stored. On a non-fresh install the stamp is cleared with no report; on a
                    // fresh install reportInitDuration sends the bucketed duration.
                    val initStamp = PrefStore.getLong("srcqid_init_stamp", -1L)
                    // -2 表示无需再上报初始化耗时
                    if (initStamp != -2L) {
                        // 判断是否为首次安装
                        if (!isFreshInstall(app)) {
                            PrefStore.put("srcqid_init_stamp", -2L)
                        } else {
                            reportInitDuration(initStamp)
                        }
                    }
                    // The wallpaper reload happens only if an SDK instance exists. An exception in
                    // any earlier step of this try skips the reload, the ad SDK update and the
                    // view model notice.
                    WallPaperSDK.getInstance()?.reload()
                    WSSAdSdk.onVTAInfoUpdate(vtype, message)
                    appViewModel.updateAttribution(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
