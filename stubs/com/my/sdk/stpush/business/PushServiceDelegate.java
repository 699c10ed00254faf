// Stand-in for the ST push SDK's service delegate (vendor SDK, not served): runs STPushService's life on the SDK's core, STPushCoreImpl.
package com.my.sdk.stpush.business;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class PushServiceDelegate {
    private static final PushServiceDelegate instance = new PushServiceDelegate();
    private PushServiceHandler handler;

    private PushServiceDelegate() {}

    public static PushServiceDelegate getInstance() {
        return instance;
    }

    public void init(Service service) {
        handler = new STPushCoreImpl();
        handler.start(service, null);
    }

    public IBinder bind(Service service, Intent intent) {
        return handler == null ? null : handler.onServiceBind(service, intent);
    }

    public int startCommand(Service service, Intent intent, int flags, int startId) {
        return handler == null ? Service.START_STICKY : handler.onServiceStartCommand(service, intent, flags, startId);
    }

    public void release() {
        if (handler != null) handler.onServiceDestroy();
        handler = null;
    }

    /** The core holds no caches to drop. */
    public void lowMemory() {}
}
