/*
 * Android service that forwards each of its lifecycle callbacks to the PushServiceDelegate
 * instance, parsing StPushConfig in onCreate before the delegate's init runs.
 */
package com.my.sdk.stpush.business;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.StPushConfig;

public class STPushService extends Service {

    private static final String serviceLogTag = "STLOG_STPushService ";

    public STPushService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.e(serviceLogTag + "onBind");
        // Whatever the delegate returns, including null, is the binder handed to clients.
        return PushServiceDelegate.getInstance().bind(this, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StPushConfig.getInstance().parseConfig(this);
        PushServiceDelegate.getInstance().init(this);
    }

    @Override
    public void onDestroy() {
        LogUtils.e(serviceLogTag + "onDestroy");
        PushServiceDelegate.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.e(serviceLogTag + "onLowMemory");
        PushServiceDelegate.getInstance().lowMemory();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            // 使用代理转发生命周期
            return PushServiceDelegate.getInstance().startCommand(this, intent, flags, startId);
        } catch (Throwable t) {
            // Any throwable from the delegate is only logged, and the service then returns the
            // framework's default start mode instead of crashing.
            LogUtils.e(t.toString());
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
