// Stand-in for the ST push SDK's dispatcher (vendor SDK, not served): hands messages, the client id and tokens to the app's intent service (registerPushIntentService) by the action codes STIntentService reads.
package com.my.sdk.stpush.common.inner;

import android.content.Context;
import android.os.Bundle;

import com.my.sdk.stpush.STPushManager;
import com.my.sdk.stpush.base.utils.IntentMessageHelper;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;

public final class MsgDispatcher {
    private static final String ACTION = "com_my_sdk_stpush_stppi_action";
    private final Context context;

    private MsgDispatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MsgDispatcher getInstance(Context context) {
        return new MsgDispatcher(context);
    }

    /** A pass-through message goes to the app as data; a notification message was tapped on the platform's notification. */
    public void dispatch(Msg msg) {
        Bundle bundle = action(msg.penetrate ? 10001 : 10012);
        if (msg.penetrate) {
            bundle.putParcelable("stpkpi_transmit", new STPenetrateMessage(msg.payload));
        } else {
            bundle.putParcelable("stpkpi_notification_clicked", new STNotificationMessage(msg.getTitle(), msg.getDetail()));
        }
        send(bundle);
    }

    public void dispatchClientId(String clientId) {
        Bundle bundle = action(10002);
        bundle.putString("stpkpi_client_id", clientId);
        send(bundle);
    }

    public void dispatchToken(String token, int platform) {
        Bundle bundle = action(10003);
        bundle.putString("stpkpi_token", token);
        bundle.putInt("stpkpi_platform", platform);
        send(bundle);
    }

    private static Bundle action(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt(ACTION, code);
        return bundle;
    }

    /** Nothing goes out before the app has registered its service. */
    private void send(Bundle bundle) {
        Class<?> service = STPushManager.getInstance().getPushIntentService();
        if (service != null) IntentMessageHelper.send(context, service, bundle);
    }
}
