// Stand-in for the ST push SDK's notifications (vendor SDK, not served): the SDK's own download notification, which its server's app-download pushes would show; none arrive here.
package com.my.sdk.stpush.business.helper;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {
    public static final int NOTIFICATION_ID = 20210;

    private NotificationHelper() {}

    public static void cancelNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
