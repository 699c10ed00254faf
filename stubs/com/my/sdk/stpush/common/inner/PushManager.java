// Stand-in for the ST push SDK's connection to its push server (vendor SDK, not served; the server is not rebuilt): on start it gives the app this install's client id and registers the phone maker's push where the device has it; the makers' messages come back here as STPushService's start commands and go on to the SDK's receiving path.
package com.my.sdk.stpush.common.inner;

import android.content.Context;
import android.content.Intent;

import com.my.sdk.stpush.common.inner.client.ClientManager;
import com.my.sdk.stpush.support.ThirdMsgManager;
import com.my.sdk.stpush.support.control.IThirdPushManager;
import com.my.sdk.stpush.support.control.hw.HWPushManager;
import com.my.sdk.stpush.support.control.oppo.OppoPushManager;

public final class PushManager {
    private static final String TAG = "STLOG_PushManager ";
    private static final PushManager instance = new PushManager();

    private PushManager() {}

    public static PushManager getInstance() {
        return instance;
    }

    public void start(Context context, Intent intent) {
        MsgDispatcher.getInstance(context).dispatchClientId(ClientManager.getInstance().getClientId(context));
        for (IThirdPushManager maker : new IThirdPushManager[] {new HWPushManager(), new OppoPushManager()}) {
            if (maker.isSupportDevice(context)) {
                maker.init(context);
                maker.register(context);
                break;
            }
        }
    }

    /** A start command that carries a maker's message hands it on. */
    public void handleStartCommand(Context context, Intent intent) {
        ThirdMsgManager.getInstance().enqueuePenetrateMsg(context, intent, null, TAG);
    }

    /** There is no connection to close. */
    public void stop() {}
}
