/*
 * Receives Heytap data messages in the app-level callback service and passes their content to
 * ThirdMsgManager as a pass-through message tagged OPPO, using the application context. The parent
 * implementation runs first. A null message or an empty context stops processing, and any error
 * while forwarding is swallowed.
 */
package com.my.sdk.stpush.support.service;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.common.inner.SupportChecker;
import com.my.sdk.stpush.support.ThirdMsgManager;

/**
 * oppo app消息
 */
public class OppoAppPushMessageService extends DataMessageCallbackService {
    private final static String TAG = "STLOG_THIRD_PUSH_OPPO " + OppoAppPushMessageService.class.getSimpleName();

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        Log.i(TAG, "Receive oapms:" + dataMessage);
        if(dataMessage==null){
            return;
        }
        LogUtils.e(TAG + "Receive SptDataMessage:" + dataMessage.toString());

        try {
            // Starts empty, so a message that EmptyUtils treats as empty is forwarded as an empty
            // string rather than skipped.
            String message = "";
            if (!EmptyUtils.isEmpty(dataMessage)) {
                message = dataMessage.getContent();
            }
            if (EmptyUtils.isEmpty(context)) {
                return;
            }
            LogUtils.e(TAG + "AppMessage>>" + message);
            ThirdMsgManager.getInstance().addNotifyPenetrateMsg(context.getApplicationContext(), SupportChecker.OPPO, message);
        } catch (Throwable t) {
        }


    }
}
