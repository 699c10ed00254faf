// Stand-in for the ByteDance content SDK's start-up settings (not served).
package com.bytedance.sdk.dp

class DPSdkConfig private constructor(val initListener: InitListener?) {
    fun interface InitListener {
        fun onInitComplete(success: Boolean)
    }

    class Builder {
        private var listener: InitListener? = null
        /**
         * These setters drop their values, whereas the SDK's builder keeps them for start-up.
         */
        fun debug(debug: Boolean) = this
        fun needInitAppLog(need: Boolean) = this
        fun partner(partner: String) = this
        fun secureKey(key: String) = this
        fun appId(appId: String) = this
        fun initListener(listener: InitListener) = apply { this.listener = listener }
        fun build() = DPSdkConfig(listener)
    }
}
