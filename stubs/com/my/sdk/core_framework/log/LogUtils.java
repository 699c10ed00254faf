// Stand-in for the ST push SDK's core framework log (vendor SDK, not served): writes to Android's log.
package com.my.sdk.core_framework.log;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {}

    public static void e(String message) {
        Log.e("STPush", String.valueOf(message));
    }
}
