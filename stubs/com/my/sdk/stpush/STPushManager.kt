// Stand-in for the ST push SDK's manager (vendor SDK, not served): starts the SDK's service, whose connection stand-in gives the client id, keeps the app's intent service that the SDK hands client id and messages to, and keeps the tags the app subscribes by.
package com.my.sdk.stpush

import android.content.Context
import android.content.Intent
import com.my.sdk.stpush.business.STPushService
import com.my.sdk.stpush.open.Tag

class STPushManager private constructor() {
    /** The tags last set: the server sends pushes by them. */
    var tags: List<Tag> = emptyList()
        private set

    /** The app's STIntentService, given by registerPushIntentService. */
    var pushIntentService: Class<*>? = null
        private set

    fun init(context: Context) {
        context.startService(Intent(context, STPushService::class.java))
    }

    fun registerPushIntentService(context: Context, service: Class<*>) {
        pushIntentService = service
    }

    fun setTag(context: Context, vararg tags: Tag) {
        this.tags = tags.toList()
    }

    companion object {
        private val instance = STPushManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
