// Stand-in for the vivo push SDK's receiver (not served): the broadcast of a tapped notification (its skip content) or of a new registration id, handed to the callbacks a subclass overrides.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("skip_content")) {
            onNotificationMessageClicked(context, new UPSNotificationMessage(intent.getStringExtra("skip_content")));
        } else if (intent.hasExtra("reg_id")) {
            onReceiveRegId(context, intent.getStringExtra("reg_id"));
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {}

    public void onReceiveRegId(Context context, String regId) {}
}
