// Stand-in for the ST push SDK's service handler interface (vendor SDK, not served): what STPushService's delegate runs.
package com.my.sdk.stpush.business;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public interface PushServiceHandler {
    IBinder onServiceBind(Context service, Intent intent);

    boolean start(Context service, Intent intent);

    int onServiceStartCommand(Context service, Intent intent, int flags, int startId);

    void onServiceDestroy();
}
