// Stand-in for Huawei HMS Push's message service (not served): the service HMS starts with a new token or a message; its intent is read into the callbacks a subclass overrides.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.nio.charset.StandardCharsets;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A message_body makes a message; a device_token alone, a new token. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("message_body")) {
            doMsgReceived(intent);
        } else if (intent != null && intent.hasExtra("device_token")) {
            onNewToken(intent.getStringExtra("device_token"), intent.getExtras());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void doMsgReceived(Intent intent) {
        byte[] body = intent.getByteArrayExtra("message_body");
        onMessageReceived(new RemoteMessage(body == null ? null : new String(body, StandardCharsets.UTF_8)));
    }

    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    public void onNewToken(String token, Bundle bundle) {}

    public void onTokenError(Exception e) {}

    public void onTokenError(Exception e, Bundle bundle) {}
}
