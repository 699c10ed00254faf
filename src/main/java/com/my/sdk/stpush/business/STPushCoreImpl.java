/*
 * Adapts service lifecycle calls to the instance returned by PushManager.getInstance(): start
 * fetches and starts it, later start commands are forwarded to it, and destroy stops it.
 */
package com.my.sdk.stpush.business;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.common.inner.PushManager;

public class STPushCoreImpl implements PushServiceHandler {
    /**
     * Null until start succeeds, so start commands or a destroy arriving before then do nothing.
     */
    private PushManager pushManager;

    @Override
    public IBinder onServiceBind(Context service, Intent intent) {
        return null;
    }

    @Override
    public boolean start(Context service, Intent intent) {
        if (EmptyUtils.isEmpty(service)) return false;
        pushManager = PushManager.getInstance();
        pushManager.start(service, intent);
        return true;
    }

    @Override
    public int onServiceStartCommand(Context service, Intent intent, int flags, int startId) {
        // START_STICKY is returned on every path, asking the system to recreate the service after
        // it is killed.
        if (EmptyUtils.isEmpty(service)) return Service.START_STICKY;
        if (!EmptyUtils.isEmpty(pushManager)) {
            pushManager.handleStartCommand(service, intent);
        }
        return Service.START_STICKY;
    }

    @Override
    public void onServiceDestroy() {
        if (!EmptyUtils.isEmpty(pushManager)) {
            pushManager.stop();
        }
    }
}
