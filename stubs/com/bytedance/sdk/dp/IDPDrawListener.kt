// Stand-in for the ByteDance content SDK's video-feed callbacks (not served).
package com.bytedance.sdk.dp

abstract class IDPDrawListener {
    open fun onDPRefreshFinish() {}
    open fun onDPVideoPlay(map: Map<String, Any>) {}
    open fun onDPVideoCompletion(map: Map<String, Any>) {}
    open fun onDPVideoOver(map: Map<String, Any>) {}
    open fun onDPPageChange(position: Int) {}
    open fun onDPReportResult(isSucceed: Boolean) {}
    open fun onDPClose() {}
}
