// Stand-in for the ByteDance content (short video) SDK (not served): it has no content to give, so its widgets are absent.
package com.bytedance.sdk.dp

import android.content.Context

object DPSdk {
    private val factory = IDPWidgetFactory()

    @JvmStatic
    fun init(context: Context, config: DPSdkConfig) {
        config.initListener?.onInitComplete(false)
    }

    @JvmStatic
    fun factory() = factory
}

/** Builds the SDK's content widgets; there is no content here, so it builds none. */
class IDPWidgetFactory {
    fun createDraw(params: DPWidgetDrawParams): IDPWidget? = null

    fun createNewsTabs(params: DPWidgetNewsParams): IDPWidget? = null
}
