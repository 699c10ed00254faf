/*
 * Vivo push receiver that turns notification clicks and registration ids into SDK events. A click
 * with non-empty skip content opens STPushActivity carrying that content as st_payload. Given a
 * context, the click is then forwarded to ThirdMsgManager as a VIVO notification message. A
 * registration id goes to setToken, and each callback swallows its failures.
 */
package com.my.sdk.stpush.support;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.business.STPushActivity;
import com.my.sdk.stpush.common.inner.SupportChecker;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * vivo  透传消息透出处理
 */
public class VivoClientPushMessageReceiver extends OpenClientPushMessageReceiver {
    public static final String TAG = "STLOG_VivoPushRev ";

    public static void startPushActivity(Context context, String payload) {

        Log.e(TAG, "onNotificationMessageStartActivity" + payload);
        try {
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), STPushActivity.class.getName());
            intent.putExtra(STPushActivity.callFormKey, "VivoPushRev#startAct");
            intent.putExtra("st_payload", payload);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } catch (Throwable throwable) {

        }
    }

    /**
     * 通知点击回调
     *
     * @param context 上下文
     * @param msg     通知消息
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        try {
            String skipContent = "";
            if (!EmptyUtils.isEmpty(msg)) {
                skipContent = msg.getSkipContent();
            }

            Log.e(TAG, "onNotificationMessageClicked" + ">>" + skipContent);

            // The launch comes before the context check. With a null context, startPushActivity
            // fails inside its own catch, and the method then returns below.
            if (!TextUtils.isEmpty(skipContent)) {
                startPushActivity(context, skipContent);
            }

            if (EmptyUtils.isEmpty(context)) {
                return;
            }
            // skipContent may still be empty here, and it is forwarded anyway.
            ThirdMsgManager.getInstance().addNotifyPenetrateMsg(context.getApplicationContext(), SupportChecker.VIVO, skipContent);
        } catch (Throwable throwable) {

        }
    }

    /**
     * 接收设备 token
     *
     * @param context 上下文
     * @param token   token
     */
    @Override
    public void onReceiveRegId(Context context, String token) {
        try {
            LogUtils.e(TAG + "onReceiveRegId>>" + token);
            if (EmptyUtils.isEmpty(context)) {
                return;
            }
            ThirdMsgManager.getInstance().setToken(context.getApplicationContext(), SupportChecker.VIVO, token);
        } catch (Throwable throwable) {

        }
    }
}
