// Stand-in for the ST push SDK's manager (vendor SDK, not served): push does nothing on this host; it keeps the tags the app subscribes by.
package com.my.sdk.stpush

import android.content.Context
import com.my.sdk.stpush.open.Tag

class STPushManager private constructor() {
    /** The tags last set: the server sends pushes by them. */
    var tags: List<Tag> = emptyList()
        private set

    fun init(context: Context) {}

    fun registerPushIntentService(context: Context, service: Class<*>) {}

    fun setTag(context: Context, vararg tags: Tag) {
        this.tags = tags.toList()
    }

    companion object {
        private val instance = STPushManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
