// Stand-in for the ByteDance content SDK's ad callbacks (not served).
package com.bytedance.sdk.dp

abstract class IDPAdListener {
    open fun onDPAdRequestFail(code: Int, msg: String?, map: Map<String, Any>?) {}
}
