// Stand-in for the XM common SDK manager (vendor SDK, not served): keeps the config and the user's consent, reports nothing.
package com.xm.xmcommon

import android.content.Context

class XMCommonManager private constructor() {
    var config: XMCommonConfig? = null
        private set
    var context: Context? = null
        private set

    fun init(context: Context, config: XMCommonConfig) {
        this.context = context.applicationContext
        this.config = config
    }

    /** The user agreed to the privacy policy: the SDK may start its own work from now on. */
    fun userAgreePrivacyPolicy(context: Context?) {
        config?.isAgreePrivacyPolicy = true
    }

    companion object {
        private val instance = XMCommonManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
