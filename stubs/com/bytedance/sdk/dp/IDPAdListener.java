// Stand-in for the ByteDance content SDK's ad callbacks (not served).
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPAdListener {
    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
    }
}
