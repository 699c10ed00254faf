// Stand-in for the ByteDance content SDK's video-feed widget settings (not served).
package com.bytedance.sdk.dp

class DPWidgetDrawParams private constructor() {
    var adListener: IDPAdListener? = null
        private set
    var listener: IDPDrawListener? = null
        private set

    /**
     * These setters drop their values, whereas the SDK's params apply them to the feed.
     */
    fun searchLayoutTopMargin(margin: Int) = this
    fun adOffset(offset: Int) = this
    fun progressBarStyle(style: Int) = this
    fun hideClose(hide: Boolean, listener: Any?) = this
    fun adListener(listener: IDPAdListener) = apply { adListener = listener }
    fun listener(listener: IDPDrawListener) = apply { this.listener = listener }

    companion object {
        @JvmStatic
        fun obtain() = DPWidgetDrawParams()
    }
}
