/*
 * Turns each intent delivered to this IntentService into one IBusinessIntentService callback.
 * onHandleIntent drops null or empty intents. processOnHandleIntent then reads the bundle through
 * IntentMessageHelper and picks the callback from an integer action code, passing it the matching
 * extra. Any throwable is logged, so one bad intent does not stop the worker.
 */
package com.my.sdk.stpush.open;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.base.utils.IntentMessageHelper;

/**
 * 基于IntentService，所有callback均运行在Worker线程，接收realtime callback请继承并实现此类。
 */
public abstract class STIntentService extends IntentService implements IBusinessIntentService {

    private static final String TAG = "STLOG_STIntentService ";

    public STIntentService() {
        super("STIntentService");
    }

    private void processOnHandleIntent(Intent intent) {
        Bundle extra = IntentMessageHelper.getBundle(intent);

        // The action must be present and boxed as an Integer. A missing key, a value of another
        // type or a code outside the switch is ignored.
        if (null != extra && null != extra.get("com_my_sdk_stpush_stppi_action") && extra.get("com_my_sdk_stpush_stppi_action") instanceof Integer) {
            int action = extra.getInt("com_my_sdk_stpush_stppi_action");
            switch (action) {
                case 10001:
                    onReceiveMessageData(this, extra.getParcelable("stpkpi_transmit"));
                    break;
                case 10002:
                    onReceiveClientId(this, extra.getString("stpkpi_client_id"));
                    break;
                case 10003:
                    // For example, action 10003 hands over the token string and the platform int;
                    // a missing platform reads as 0.
                    onReceiveToken(this, extra.getString("stpkpi_token"),extra.getInt("stpkpi_platform"));
                    break;
                case 10011:
                    onNotificationMessageArrived(this, extra.getParcelable("stpkpi_notification_arrived"));
                    break;
                case 10012:
                    onNotificationMessageClicked(this, extra.getParcelable("stpkpi_notification_clicked"));
                    break;
                case 10010:
                    onReceiveCommandResult(this, extra.getParcelable("stpkpi_cmd"));
                default:
                    break;
            }
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (EmptyUtils.isEmpty(intent)) {
            return;
        }

        try {
            processOnHandleIntent(intent);
        }catch (Throwable throwable){
            LogUtils.e(TAG + "STIntentService|" + throwable);
        }
    }
}
