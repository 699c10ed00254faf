/*
 * Holds constants and two in-memory flags. The channel and debug answers are read from the app
 * context again on every call.
 */
package com.melrivik.xiangyu.weather.config

import android.Manifest
import android.content.pm.ApplicationInfo
import app.kit.utils.AppContext
import com.channel.reader.helper.ChannelReader
import com.melrivik.xiangyu.weather.ad.AdConstant

/**
 * App-wide settings and the pref keys the app-wide view model stores under.
 */
object AppSettings {
    const val appTypeId = AdConstant.APP_TYPE_ID
    /** The channel an APK without a channel block reports. */
    const val channel = "xytqgf1"
    const val appKey = "YOUR_PREFACE_APP_KEY"

    /** The channel the APK was published in. */
    fun getChannelId(): String = ChannelReader.getChannelName(AppContext.getContext(), channel)

    /** The ad servers' test hosts follow the app's own test environment. */
    fun isTestServer(): Boolean = EnvSetting.isTest()

    /** A debuggable build (the manifest's android:debuggable) is a debug build. */
    val isDebug: Boolean
        get() = AppContext.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    /**
     * Each of these is a KvStore key string, so changing a string leaves whatever was stored under
     * the old one unreachable.
     */
    const val PUSH_CITY = "push_city"
    const val LAST_PUSH = "last_push"
    const val LAST_UPDATE_CHECK = "last_update_check"
    /**
     * CONTROL also keys the stored ControlBean that controlConfig() reads, and APP_AUDIT keys the
     * value isPureMode compares with "false".
     */
    const val CONTROL = "control"
    const val APP_AUDIT = "app_audit"
    const val AD_POP = "ad_pop"

    /** Set when the user reorders the news channels, or the full channel list changes. */
    var channelChanged = false
    /**
     * Both flags are plain in-memory fields: they reset to false on each process start and are
     * never stored.
     */
    var allChannelsChanged = false
}
