// Stand-in for the vendor lock screen's router (vendor ad SDK, not served): leaving the lock screen closes its helper screens through the EventBus.
package com.ellefen.android.utils;

import android.content.Context;

import com.ellefen.android.core.common.bus.event.FinishEvent;

import org.greenrobot.eventbus.EventBus;

public class IntentRouter {
    public static void onLockerExit(Context context) {
        EventBus.getDefault().post(new FinishEvent());
    }
}
