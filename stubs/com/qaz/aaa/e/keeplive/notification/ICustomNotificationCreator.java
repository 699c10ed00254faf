// Stand-in for the QAZ keep-alive SDK's notification creator interface (vendor SDK, not served): what the app implements for the SDK's resident notification.
package com.qaz.aaa.e.keeplive.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

public interface ICustomNotificationCreator {
    boolean useCustomNotification();

    int getSmallIconResId();

    int getLargeIconResId();

    int notificationMode();

    Class<?> getReceiverClass();

    Notification createNotification(Context context, Intent intent);
}
