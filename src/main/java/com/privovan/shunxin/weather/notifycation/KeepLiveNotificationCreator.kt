/*
 * Builds and posts the app's weather notification and decides whether it or the keep-alive SDK's
 * notification is shown. onWeatherDataReceived caches incoming JSON in KvStore, then picks a path
 * from the keep-alive switch, the forced-normal flag, whether QAZKeepLive has started and
 * shouldShowNormalNotification. That path posts or cancels notification 1002 and hides or shows
 * the SDK notification. buildNotification fills a RemoteViews layout from an intent's WeatherData
 * or, failing that, from the cached JSON, so the cache must be written before a rebuild can show
 * new data. createNotification gives the same builder to the SDK, cancelling the app's own copy
 * first so that one notification is posted.
 */
package com.privovan.shunxin.weather.notifycation

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.melrivik.baselibrary.ext.orEmptyList
import com.melrivik.baselibrary.ext.runInTry
import com.melrivik.baselibrary.ext.toSafeInt
import com.qaz.aaa.e.keeplive.QAZKeepLive
import com.qaz.aaa.e.keeplive.notification.ICustomNotificationCreator
import com.privovan.shunxin.R
import com.melrivik.xiangyu.weather.MainActivity
import com.privovan.shunxin.weather.ext.getControlConfig
import com.privovan.shunxin.weather.ext.isNormalNotificationForced
import com.privovan.shunxin.weather.net.bean.ControlBean
import com.privovan.shunxin.weather.utils.MainHelperTask
import org.json.JSONObject
import app.kit.utils.AppContext
import shared.base.data.store.DeviceRom
import com.melrivik.baselibrary.utils.InstallTime
import app.kit.utils.KvStore
import com.base.common.app.constant.ConfigKeyHolder
import shared.weather.core.support.keeplive.KeepLiveHelper
import app.weather.common.business.util.WeatherLook
import app.speech.LogUtil
import app.weather.common.business.util.DateUtils
import kotlin.math.abs

class KeepLiveNotificationCreator : ICustomNotificationCreator {

    companion object {
        /**
         * Despite its name, this is used as the KvStore key under which the latest weather JSON is
         * written and read back.
         */
        val WEATHER_SP_NAME = "sp_key_weather_data"
        /**
         * Intent extra key that buildNotification checks for a parcelable WeatherData before it
         * falls back to the cached JSON.
         */
        val WEATHER_DATA_KEY = "key_weather_data"
        /**
         * Shared by notify and cancel, so the cancel in cancelAppNotification removes exactly the
         * notification that createAppNotification posted.
         */
        private val NOTIFICATION_ID = 1002

        /**
         * Returns true for the normal (dismissable) notification and false for the resident one.
         * Any thrown error also yields true.
         */
        private fun shouldShowNormalNotification(): Boolean {
            return try {
                val messageConfirm = getControlConfig().message_confirm
                // Uses the first MESSAGE_CONFIRM entry when the list has one; a null or empty list
                // falls back to a default-constructed entry.
                val messageConfirmData: ControlBean.MESSAGE_CONFIRM = if (!(messageConfirm.orEmptyList()).isEmpty() && (messageConfirm.orEmptyList()).size - 1 >= 0) {
                    messageConfirm?.get(0) as ControlBean.MESSAGE_CONFIRM
                } else {
                    ControlBean.MESSAGE_CONFIRM()
                }
                // Unless is_up_message is "2", a non-empty first_show_seconds limits the normal
                // notification to a window after first launch.
                if (messageConfirmData.is_up_message != "2") {
                    val messageConfirm = getControlConfig().message_confirm
                    val messageConfirmData: ControlBean.MESSAGE_CONFIRM = if (!(messageConfirm.orEmptyList()).isEmpty() && (messageConfirm.orEmptyList()).size - 1 >= 0) {
                        messageConfirm?.get(0) as ControlBean.MESSAGE_CONFIRM
                    } else {
                        ControlBean.MESSAGE_CONFIRM()
                    }
                    if (!messageConfirmData.first_show_seconds.isNullOrEmpty()) {
                        val firstLaunchTime = InstallTime.getFirstLaunchTime()
                        val sinceFirstLaunch = System.currentTimeMillis() - firstLaunchTime
                        val messageConfirm = getControlConfig().message_confirm
                        val messageConfirmData: ControlBean.MESSAGE_CONFIRM = if (!(messageConfirm.orEmptyList()).isEmpty() && (messageConfirm.orEmptyList()).size - 1 >= 0) {
                            messageConfirm?.get(0) as ControlBean.MESSAGE_CONFIRM
                        } else {
                            ControlBean.MESSAGE_CONFIRM()
                        }
                        // Example: first_show_seconds "3600" gives 3,600,000 ms, so the normal
                        // notification is chosen during the first hour after first launch and the
                        // resident one afterwards.
                        sinceFirstLaunch < messageConfirmData.first_show_seconds.toSafeInt() * 1000L
                    } else {
                        LogUtil.log(
                                "notify_channel",
                                "is_up_message == 2 或者 first_show_seconds 为空，展示普通通知栏"
                        )
                        true
                    }
                } else {
                    LogUtil.log(
                            "notify_channel",
                            "is_up_message == 2 或者 first_show_seconds 为空，展示普通通知栏"
                    )
                    true
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                true
            }
        }

        private fun isKeepLiveSwitchOn(): Boolean {
            // Defaults to true when the key has never been written, so the notification is shown
            // until the switch is turned off.
            return KvStore.getBoolean(ConfigKeyHolder.getKeepLiveSwitchKey(),true)
        }



        fun onWeatherDataReceived(data: JSONObject?) {
            data?.let {
                // Null data keeps the previously cached JSON, which buildNotification reads back.
                // Kept as it is (KvStore's putString quotes its text), so buildNotification reads JSON back.
                KvStore.put(WEATHER_SP_NAME,data.toString())
            }
            // With the switch off, both the app and the SDK notifications are removed and nothing
            // is posted.
            if (!isKeepLiveSwitchOn()) {
                cancelAppNotification()
                KeepLiveHelper.hideSdkNotification()
                return
            }
            // A forced normal notification overrides the timing rule in
            // shouldShowNormalNotification and always hides the SDK notification.
            if(isNormalNotificationForced()){
                createAppNotification(true)
                KeepLiveHelper.hideSdkNotification()
                return
            }
           val shouldShowNormal = shouldShowNormalNotification()
            // Before the keep-alive SDK has started, the app posts its own notification in
            // whichever mode the timing rule picks. Once the SDK has started, the resident case is
            // handed to the SDK instead.
            if (!QAZKeepLive.isStart) {
                cancelAppNotification()
                createAppNotification(shouldShowNormal)
            } else {
                if (shouldShowNormal) {
                    createAppNotification(true)
                    KeepLiveHelper.hideSdkNotification()
                } else {
                    cancelAppNotification()
                    KeepLiveHelper.showSdkNotification()
                    LogUtil.log("notify_channel",
                            "通过保活sdk展示通知栏")
                }
            }
        }

        fun getNotificationId(): Int {
            return NOTIFICATION_ID
        }
        /**
         * 取出天气，展示通知栏
         */
        private fun createAppNotification(normal: Boolean) {
                runInTry {
                    if (normal) {
                        LogUtil.log(
                                "notify_channel", "展示正常通知栏")
                    } else {
                        LogUtil.log(
                                "notify_channel", "展示常驻通知栏")
                    }
                    val notify = buildNotification(null, normal)
                    val systemService = (AppContext.getContext().getSystemService(
                            Context.NOTIFICATION_SERVICE)) as NotificationManager
                    // On API 26 and up the channel must exist before notify. Re-creating an
                    // existing channel does not reset its importance.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val notificationChannel: NotificationChannel = NotificationChannel(
                                "widget_message",
                                "majia_weather",
                                NotificationManager.IMPORTANCE_DEFAULT)
                        systemService.createNotificationChannel(notificationChannel)
                    }
                    systemService.notify(getNotificationId(), notify)
                }
        }

        /**
         * Besides building, this tells MainHelperTask which mode is in use, ending keep-alive for
         * resident mode or clearing resident mode for normal, before it calls checkState.
         */
        private fun buildNotification(intent: Intent?, normal: Boolean):Notification?{
            if(normal){
                LogUtil.log(
                        "notify_channel", "展示正常通知栏")
            }else{
                LogUtil.log(
                        "notify_channel", "展示常驻通知栏")
            }
            var notification: Notification? = null
            runInTry {
                val context = AppContext.getContext()
                if (!normal) {
                    MainHelperTask.getInstance().sendAction(MainHelperTask.KEEP_LIVE_END)
                } else {
                    MainHelperTask.setResidentMode(false)
                }
                MainHelperTask.getInstance().checkState()
                val builder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationCompat.Builder(context, "widget_message")
                } else {
                    NotificationCompat.Builder(context)
                }
                // With no parcelable extra and nothing cached, an empty JSON object is parsed,
                // which leads to the empty-data layout below.
                val weatherDataObject = intent?.getParcelableExtra<WeatherData?>(WEATHER_DATA_KEY) ?: WeatherData(
                        JSONObject(KvStore.getString(WEATHER_SP_NAME,"{}")),null)
                val tc = weatherDataObject.tc
                val wt = weatherDataObject.wt
                val wtid = weatherDataObject.wtid
                val tcr = weatherDataObject.tcr
                val aqi = weatherDataObject.aqi
                val aqiLevel = weatherDataObject.aqiLevel
                val fct = weatherDataObject.fct
                val regionname = weatherDataObject.regionname
                val dataStatus = weatherDataObject.dataStatus

                var v: RemoteViews? = null

                // abs makes a timestamp in the future count by its distance from now as well.
                // Example: fct 30 hours away gives 108,000,000 ms, which falls in the second band
                // and yields 1.
                val age = abs(
                        System.currentTimeMillis() - DateUtils.parseToMillis(
                                fct,
                                "yyyy-MM-dd HH:mm:ss"
                        )
                )
                // 0:今天 1:昨天 2:过期
                val isToday = when {
                    age < (24 * 60 * 60 * 1000) -> 0
                    age in ((24 * 60 * 60 * 1000)..(48 * 60 * 60 * 1000 - 1)) -> 1
                    else -> 2
                }

                // A missing or literal "null" regionname, tc or wtid switches to the empty-data
                // layout. Its text depends only on whether the data is older than 48 hours
                // (isToday 2).
                if (TextUtils.isEmpty(regionname) || "null" == regionname || TextUtils.isEmpty(tc) || "null" == tc || TextUtils.isEmpty(
                                wtid
                        ) || "null" == wtid
                ) {
                    // 暂无数据，请点击刷新 通知栏
                    v = RemoteViews(AppContext.getContext().packageName,
                            R.layout.layout_simple_weather_empty_notification)
                    if (isToday == 2) {
                        v.setTextViewText(R.id.tv_loading0, "数据过期，点击立即刷新")
                    } else {
                        v.setTextViewText(R.id.tv_loading0, "暂无数据，点击立即刷新")
                    }
                    v.setOnClickPendingIntent(R.id.ll_root_layout, PendingIntent.getActivity(
                            AppContext.getContext(), 0,
                            Intent(AppContext.getContext(), MainActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT
                    ))
                } else {
                    v = RemoteViews(AppContext.getContext().packageName,
                            R.layout.layout_simple_weather_notification)

                    // These ROM checks also decide below whether DecoratedCustomViewStyle is
                    // applied. Zero padding makes the background fill the notification's width.
                    if (DeviceRom.isDecoratedRom() || DeviceRom.isFifLimitedRom() || DeviceRom.isAltDecoratedRom()) {
                        // 背景填满，通知栏上无左右边距
                        v.setViewPadding(R.id.rl_root_layout, 0, 0, 0, 0)
                    }

                    // ll_fif stays visible unless the ROM hides it, or it is a FifLimited ROM on
                    // API 26 to 28.
                    if (!DeviceRom.isFifHiddenRom() && (!DeviceRom.isFifLimitedRom() || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT > Build.VERSION_CODES.P))) {
                        // 部分机型隐藏 ll_fif，另一部分机型仅在安卓8到9上隐藏
                        v.setViewVisibility(R.id.ll_fif, View.VISIBLE)
                    } else {
                        v.setViewVisibility(R.id.ll_fif, View.GONE)
                    }


                    // 天气图标
                    val weatherResId: Int = AppContext.getContext().getResources().getIdentifier(weatherDataObject.wtPic, null, null)
                    // getIdentifier with null type and package expects a fully qualified name in
                    // wtPic. A result of 0 means no match, so the small push icon is used instead.
                    v.setImageViewResource(R.id.iv_weather_icon, if (weatherResId == 0) R.mipmap.st_push_small else weatherResId)
                    v.setViewVisibility(R.id.tv_weather_desc, View.VISIBLE)
                    // tc is shown with a degree sign appended.
                    v.setTextViewText(R.id.tv_temperature, tc + "°")
                    v.setTextViewText(R.id.tv_weather_desc, wt)

                    v.setTextViewText(R.id.tv_weather_day_temp, tcr)

                    var aqiLevelDesc: String? = aqiLevel

                    // When no level text was supplied, it is derived from the aqi value through
                    // WeatherLook.
                    if (TextUtils.isEmpty(aqiLevelDesc) || "null" == aqiLevelDesc) {
                        aqiLevelDesc = WeatherLook.getAqiLevel(aqi)
                    }

                    v.setTextViewText(R.id.tv_weather_quality_level, aqiLevelDesc)
                    // The level badge is hidden whenever aqi itself is missing, even if a level
                    // text exists. Otherwise it gets white text and the first background resource
                    // from getAqiBackground.
                    if (TextUtils.isEmpty(aqi) || "null" == aqi) {
                        v.setViewVisibility(R.id.tv_weather_quality_level, View.GONE)
                    } else {
                        v.setViewVisibility(R.id.tv_weather_quality_level, View.VISIBLE)

                        // 根据空气质量等级，设置不同的背景图片
                        val aqiBg = WeatherLook.getAqiBackground(aqiLevelDesc)

                        // 空气质量级别字体颜色
                        v.setTextColor(R.id.tv_weather_quality_level, Color.parseColor("#ffffff"))
                        v.setInt(R.id.tv_weather_quality_level, "setBackgroundResource", aqiBg[0])
                    }

                    v.setTextViewText(R.id.tv_weather_location, regionname)


                    // INVISIBLE rather than GONE keeps the time view's space in the layout.
                    if (TextUtils.isEmpty(fct) || "null" == fct) {
                        v.setViewVisibility(R.id.tv_weather_time, View.INVISIBLE)
                    } else {
                        v.setViewVisibility(R.id.tv_weather_time, View.VISIBLE)

                        try {
                            // For data under 24 hours old, the second space-separated part of fct
                            // is cut to HH:mm; for example "yyyy-MM-dd 08:30:00" shows "08:30"
                            // with the publish suffix. Data in either older band shows the fixed
                            // one-day-ago text. Any split or substring error leaves the view as it
                            // was.
                            if (isToday == 0) {
                                val split = fct!!.split(" ")
                                v.setTextViewText(
                                        R.id.tv_weather_time, split[1].substring(0, 5) + "发布"
                                )
                            } else {
                                v.setTextViewText(R.id.tv_weather_time, "1天前发布")
                            }
                        } catch (ignored: java.lang.Exception) {
                        }
                    }


                    v.setOnClickPendingIntent(R.id.rl_root_layout, PendingIntent.getActivity(
                            AppContext.getContext(), 0,
                            Intent(AppContext.getContext(), MainActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT
                    ))
                }


                // The two branches differ only in the "from" extra, which tells MainActivity
                // whether it was opened from the normal or the resident notification.
                val mainPendingIntent = if(normal){
                    val intent = Intent(context, MainActivity::class.java)
                    intent.putExtra("from", "notification")
                    PendingIntent.getActivity(context, 0,  intent, PendingIntent.FLAG_UPDATE_CURRENT)
                }else{
                    val intent = Intent(context, MainActivity::class.java)
                    intent.putExtra("from", "resident")
                    PendingIntent.getActivity(context, 0,
                            intent, PendingIntent.FLAG_UPDATE_CURRENT)
                }

                // A resident notification is ongoing, so the user cannot swipe it away. The normal
                // one is not auto-cancelled on tap either.
                builder.setContent(v)
                        .setContentIntent(mainPendingIntent)
                        .setWhen(System.currentTimeMillis())
                        .setOngoing(!normal)
                        .setAutoCancel(false)
                        .setShowWhen(true)
                        .setPriority(Notification.PRIORITY_MAX)

                // On API 24 and up the expanded view reuses the same layout, so expanding shows
                // the same content.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    builder.setCustomBigContentView(v)
                }

                if (DeviceRom.isDecoratedRom() || DeviceRom.isAltDecoratedRom()) {
                    builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                }

                builder.setSmallIcon(R.mipmap.st_push_small)


                // These click handlers go on the RemoteViews before build, so the built
                // notification carries them.
                setSpeakClickIntent(context, v)
                setFifWeatherClickIntent(context, v)
                notification = builder.build()
                // Priority and contentView are set again on the built Notification in addition to
                // the builder calls.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    notification?.priority = Notification.PRIORITY_MAX
                }
                notification?.contentView = v
            }
            return notification
        }


        /**
         * Request code 5 and the "speak" action keep this broadcast PendingIntent separate from
         * the one in setFifWeatherClickIntent.
         */
        private fun setSpeakClickIntent(context: Context, views: RemoteViews) {
            val speakIntent =
                Intent(context, WidgetBroadcast::class.java).apply { action = "speak" }
            speakIntent.putExtra("from", "notify")
            val speakPIntent =
                PendingIntent.getBroadcast(context, 5, speakIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            views.setOnClickPendingIntent(R.id.ll_speak, speakPIntent)
        }

        /**
         * Request code 6 and the "fif_weather" action identify this broadcast; it is bound to
         * tv_open_fif, which sits in ll_fif, whose visibility depends on the ROM checks.
         */
        private fun setFifWeatherClickIntent(context: Context, views: RemoteViews) {
            val fifIntent =
                Intent(context, WidgetBroadcast::class.java).apply { action = "fif_weather" }
            fifIntent.putExtra("from", "notify")
            val fifPIntent =
                PendingIntent.getBroadcast(context, 6, fifIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            views.setOnClickPendingIntent(R.id.tv_open_fif, fifPIntent)
        }

        private fun cancelAppNotification() {
                runInTry {
                    val systemService = (AppContext.getContext().getSystemService(
                            Context.NOTIFICATION_SERVICE)) as NotificationManager
                    // The channel is created before cancelling as well, matching
                    // createAppNotification's setup on API 26 and up.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val notificationChannel: NotificationChannel = NotificationChannel(
                                "widget_message",
                                "majia_weather",
                                NotificationManager.IMPORTANCE_DEFAULT)
                        systemService.createNotificationChannel(notificationChannel)
                    }
                    systemService.cancel(getNotificationId())
                }
        }

    }

    override fun useCustomNotification(): Boolean {
        return true
    }

    /**
     * Same resource as the builder's small icon and the fallback weather icon.
     */
    override fun getSmallIconResId(): Int {
        return R.mipmap.st_push_small
    }

    override fun getLargeIconResId(): Int {
        return R.mipmap.st_push
    }

    override fun notificationMode(): Int {
        return 2
    }

    override fun getReceiverClass(): Class<*>? {
        return null
    }

    /**
     * The app's own notification 1002 is cancelled first so it does not appear next to the one
     * returned here. The mode follows the same rule as onWeatherDataReceived, and the passed
     * intent may supply WeatherData directly.
     */
    override fun createNotification(context: Context?, intent: Intent?): Notification? {
        cancelAppNotification()

        if (shouldShowNormalNotification()) {
            return buildNotification(intent, true)
        } else {
            return buildNotification(intent, false)
        }
    }
}
