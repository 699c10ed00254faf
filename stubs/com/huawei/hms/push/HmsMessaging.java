// Stand-in for Huawei HMS Push's switches (not served): there is no HMS Core on this host, so every switch fails.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private boolean autoInit;

    private HmsMessaging() {}

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInit = enabled;
    }

    public Task<Void> turnOnPush() {
        // Always unsuccessful here, unlike HMS's turnOnPush and turnOffPush.
        return new Task<>(false);
    }

    public Task<Void> turnOffPush() {
        return new Task<>(false);
    }
}
