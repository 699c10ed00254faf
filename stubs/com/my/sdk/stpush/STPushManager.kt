// Stand-in for the ST push SDK's manager (vendor SDK, not served): push does nothing on this host.
package com.my.sdk.stpush

import android.content.Context
import com.my.sdk.stpush.open.Tag

class STPushManager private constructor() {
    fun init(context: Context) {}

    fun registerPushIntentService(context: Context, service: Class<*>) {}

    fun setTag(context: Context, vararg tags: Tag) {}

    companion object {
        private val instance = STPushManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
