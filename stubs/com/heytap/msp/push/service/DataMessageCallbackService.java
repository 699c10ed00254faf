// Stand-in for the OPPO (Heytap) push SDK's message service (not served): the service the push service starts with a message's content, handed to processMessage.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("content")) processMessage(this, new DataMessage(intent.getStringExtra("content")));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** The subclass's hook; the SDK itself keeps nothing of the message. */
    public void processMessage(Context context, DataMessage message) {}
}
