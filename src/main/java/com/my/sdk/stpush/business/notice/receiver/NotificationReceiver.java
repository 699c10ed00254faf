/*
 * Handles notification actions that control an app download: install, pause or start, each applied
 * to the Msg carried in the msg extra.
 */
package com.my.sdk.stpush.business.notice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.business.helper.NotificationHelper;
import com.my.sdk.stpush.business.notice.download.DownloadManager;
import com.my.sdk.stpush.common.bean.Msg;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // getParcelableExtra yields null when the extra is absent, so each case checks msg before
        // calling DownloadManager.
        Msg msg = intent.getParcelableExtra("msg");
        String action = intent.getAction();
        if (EmptyUtils.trimToEmptyNull(action)) return;
        // Unrecognised actions match no case and are ignored.
        switch (action) {
            case "com.my.sdk.stpush.action.down_load_install":
                if (!EmptyUtils.isEmpty(msg)) {
                    // Install first cancels the notification through NotificationHelper, then
                    // hands off to DownloadManager.
                    NotificationHelper.cancelNotification(context);
                    DownloadManager.install(context, msg);
                }
                break;
            case "com.my.sdk.stpush.action.down_load_pause":
                if (!EmptyUtils.isEmpty(msg)) {
                    DownloadManager.pause(context, msg);
                }
                break;
            case "com.my.sdk.stpush.action.down_load_start":
                if (!EmptyUtils.isEmpty(msg)) {
                    DownloadManager.start(context, msg);
                }
                break;
        }
    }
}
