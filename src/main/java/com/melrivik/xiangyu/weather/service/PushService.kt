/*
 * Bridges the push SDK to the app. The client id is posted to the app model's LiveData. Each
 * pass-through payload is parsed, turned into an Intent by page, wrapped in a PendingIntent and
 * posted as a notification. page resolves the url through ARouter's route table to an explicit
 * Intent, and falls back to the launch Intent. One shared counter numbers the notifications.
 */
package com.melrivik.xiangyu.weather.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.feature.main.common.config.RoutePaths
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.utils.NotificationChannels
import com.my.sdk.stpush.open.STIntentService
import com.my.sdk.stpush.open.message.STCmdMessage
import com.my.sdk.stpush.open.message.STNotificationMessage
import com.my.sdk.stpush.open.message.STPenetrateMessage
import com.privovan.shunxin.weather.net.bean.PushBean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The service the push SDK hands its client id and messages to (registered with
 * registerPushIntentService; the callbacks run on the service's worker thread). The client id goes
 * to AppViewModel, which tags the device and reports the location with it. A pass-through message
 * (a PushBean's JSON) becomes a notification whose tap opens its url: an app route, a web page in
 * the app's web page, or, with none or an unknown route, the app.
 */
class PushService : STIntentService() {

    override fun onReceiveClientId(context: Context, clientId: String?) {
        // Uses postValue because this runs off the main thread; a null id is posted as an empty
        // string.
        WeatherApp.appModel.pushClientId.postValue(clientId.orEmpty())
    }

    override fun onReceiveMessageData(context: Context, cmdMessage: STPenetrateMessage?) {
        // A null, empty or malformed payload ends here and posts no notification.
        val push = runCatching { Gson().fromJson(cmdMessage?.payload, PushBean::class.java) }.getOrNull() ?: return
        // The fresh id serves as both the request code and the notification id. So a new push
        // never replaces an earlier notification, and under FLAG_UPDATE_CURRENT it never rewrites
        // an earlier tap Intent.
        val id = nextId.incrementAndGet()
        val open = PendingIntent.getActivity(context, id, page(context, push), PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(context, NotificationChannels.channelId)
            .setSmallIcon(R.mipmap.st_push_small)
            .setContentTitle(push.title)
            .setContentText(push.content)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
    }

    private fun page(context: Context, push: PushBean): Intent {
        val postcard: Postcard? = when {
            // A leading slash means an app route. Otherwise an http or https url goes to the web
            // route, with the url and the push title as extras.
            push.url.startsWith("/") -> ARouter.getInstance().build(push.url)
            push.url.startsWith("http") -> ARouter.getInstance().build(RoutePaths.WEB_ROUTE)
                .withString("url", push.url).withString("title", push.title)
            else -> null
        }
        val page = postcard?.let {
            // completion fills in the destination from the route table and throws on an unknown
            // route. The throw becomes null here, so the launch Intent is used instead.
            runCatching { LogisticsCenter.completion(it); Intent(context, it.destination).putExtras(it.extras) }.getOrNull()
        }
        val start = page ?: context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        // An activity started from a notification runs outside any activity's task, so it needs
        // NEW_TASK.
        return start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    // The app does nothing with these: the SDK opens its own notification messages, and the
    // platforms' tokens and command results are the SDK's business.
    override fun onReceiveToken(context: Context, token: String?, code: Int) {}

    override fun onReceiveCommandResult(context: Context, cmdMessage: STCmdMessage?) {}

    override fun onNotificationMessageClicked(context: Context, clickMessage: STNotificationMessage?) {}

    override fun onNotificationMessageArrived(context: Context, msgIntent: STNotificationMessage?) {}

    companion object {
        private val nextId = AtomicInteger()
    }
}
