// Stand-in for the ST push SDK's phone-maker push interface (vendor SDK, not served): what HWPushManager and OppoPushManager implement.
package com.my.sdk.stpush.support.control;

import android.content.Context;

public interface IThirdPushManager {
    String getToken(Context context);

    void init(Context context);

    boolean isSupportDevice(Context context);

    void register(Context context);

    void setSilentTime(Context context, int startHour, int duration);

    void turnOffPush(Context context);

    void turnOnPush(Context context);

    void unRegister(Context context);
}
