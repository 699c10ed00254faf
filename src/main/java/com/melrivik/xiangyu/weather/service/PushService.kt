package com.melrivik.xiangyu.weather.service

import android.app.IntentService
import android.content.Intent

/**
 * The service the push SDK hands received messages to. The push SDK here is a stand-in that
 * receives nothing, so no message arrives.
 */
class PushService : IntentService("PushService") {
    override fun onHandleIntent(intent: Intent?) {}
}
