/*
 * Forwards each non-null data message from the Heytap compatibility callback service to
 * ThirdMsgManager as a pass-through message tagged OPPO. This happens after the parent
 * implementation has handled the message with the application context.
 */
package com.my.sdk.stpush.support.service;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.common.inner.SupportChecker;
import com.my.sdk.stpush.support.ThirdMsgManager;

/**
 * oppo 内容消息
 */
public class OppoPushMessageService extends CompatibleDataMessageCallbackService {

    private final static String TAG = "STLOG_THIRD_PUSH_OPPO " + OppoPushMessageService.class.getSimpleName();

    @Override
    public void processMessage(Context context, DataMessage message) {
        super.processMessage(context.getApplicationContext(), message);

        Log.i(TAG, "Receive opms:" + message);
        if(message==null){
            return;
        }
        LogUtils.e(TAG + message.getContent());
        try {
            // Defaults to empty, so a message that EmptyUtils treats as empty is forwarded as an
            // empty string.
            String messageStr = "";
            if (!EmptyUtils.isEmpty(message)) {
                messageStr = message.getContent();
            }
            LogUtils.e(TAG + "SptDataMessage>>" + messageStr);
            // An empty context stops forwarding only after the content has been logged, and errors
            // in this block are swallowed.
            if (EmptyUtils.isEmpty(context)) {
                return;
            }
            ThirdMsgManager.getInstance().addNotifyPenetrateMsg(context.getApplicationContext(), SupportChecker.OPPO, messageStr);
        } catch (Throwable t) {
        }
    }
}
