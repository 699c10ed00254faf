// Stand-in for the ByteDance content SDK's news-tabs widget settings (not served).
package com.bytedance.sdk.dp

class DPWidgetNewsParams private constructor() {
    var adListener: IDPAdListener? = null
        private set
    var listener: IDPNewsListener? = null
        private set

    fun adListener(listener: IDPAdListener) = apply { adListener = listener }
    fun listener(listener: IDPNewsListener) = apply { this.listener = listener }

    companion object {
        @JvmStatic
        fun obtain() = DPWidgetNewsParams()
    }
}
