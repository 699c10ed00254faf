// Stand-in for the OPPO (Heytap) push SDK's manager (not served): there is no Heytap push service on this host, so the device is not supported and registration fails.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.List;

public final class HeytapPushManager {
    private HeytapPushManager() {}

    public static void init(Context context, boolean logEnabled) {}

    public static boolean isSupportPush(Context context) {
        // Always false here, while Heytap's SDK checks whether the device supports it.
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        // Fails at once here; Heytap's SDK answers through onRegister.
        callback.onError(-1, "no Heytap push service on this host");
    }

    public static String getRegisterID() {
        return null;
    }

    public static void setPushTime(List<Integer> weekDays, int startHour, int startMinute, int endHour, int endMinute) {}

    public static void pausePush() {}

    public static void resumePush() {}

    public static void unRegister() {}
}
