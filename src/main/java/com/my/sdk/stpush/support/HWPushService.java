/*
 * Receives HMS push callbacks and hands them to ThirdMsgManager under the HUAWEI source. Both
 * onNewToken overloads call super and then handleToken, which drops an empty token or a missing
 * Application before calling setToken. onMessageReceived forwards the data string of a non-empty
 * message to addPenetrateMsg. doMsgReceived only copies known intent extras into a bundle to log
 * them, and the onTokenError overloads only log.
 */
package com.my.sdk.stpush.support;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.common.inner.SupportChecker;

/**
 * 华为透传消息接收
 */
public class HWPushService extends HmsMessageService {

    private static final String logTag = "STLOG_THIRD_PUSH_HW " + HWPushService.class.getSimpleName() + " ";

    /**
     * when token error
     *
     * @param e exception
     */
    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        LogUtils.e(logTag + "onTokenError#" + e);
    }

    /**
     * when token error
     *
     * @param e      exception
     * @param bundle bundle
     */
    @Override
    public void onTokenError(Exception e, Bundle bundle) {
        super.onTokenError(e, bundle);
        LogUtils.e(logTag + "onTokenError#" + e + ", " + bundle);
    }

    /**
     * when token refresh
     *
     * @param token token
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        handleToken(token);
    }

    /**
     * when token refresh
     *
     * @param token  token
     * @param bundle bundle
     */
    @Override
    public void onNewToken(String token, Bundle bundle) {
        super.onNewToken(token, bundle);
        handleToken(token);
    }

    /**
     * 处理token
     *
     * @param token
     */
    private void handleToken(String token) {
        LogUtils.e(logTag + "#handleToken>>" + token);
        // An empty token returns before any work, so ThirdMsgManager never sees it; the log line
        // above still records it.
        if (EmptyUtils.isEmpty(token)) {
            return;
        }
        try {
            // The Application is passed on instead of this service, so the context handed over
            // lives as long as the process.
            Application application = this.getApplication();

            if (EmptyUtils.isEmpty(application)) {
                return;
            }

            LogUtils.e(logTag + "#handleToken>> exe update");
            ThirdMsgManager.getInstance().setToken(application, SupportChecker.HUAWEI, token);
        } catch (Throwable throwable) {
            LogUtils.e(logTag + "HWPushReceiver onToken throwable " + throwable);
        }
    }

    /**
     * 记录华为透传消息的内容
     *
     * @param intent 消息 intent
     */
    @Override
    public void doMsgReceived(Intent intent) {
        // super runs first so HMS handles the message as usual. The bundle built here is only
        // logged and then dropped, and a missing inputType shows as -1.
        super.doMsgReceived(intent);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("message_id", intent.getStringExtra("message_id"));
            bundle.putByteArray("message_body", intent.getByteArrayExtra("message_body"));
            bundle.putString("device_token", intent.getStringExtra("device_token"));
            bundle.putInt("inputType", intent.getIntExtra("inputType", -1));
            LogUtils.e(logTag + "doMsgReceived#" + bundle);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * when receive message
     *
     * @param remoteMessage 整条消息体
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        LogUtils.e(logTag + " onMessageReceived: remoteMessage = " + remoteMessage);
        if (EmptyUtils.isEmpty(remoteMessage)) {
            return;
        }
        // Only the data payload is forwarded; a message with empty data stops here.
        String data = remoteMessage.getData();
        LogUtils.e(logTag + " onMessageReceived: data = " + data);
        if (EmptyUtils.isEmpty(data)) {
            return;
        }
        // The application context is used because ThirdMsgManager may run the work later on the
        // main thread, after this callback has returned.
        ThirdMsgManager.getInstance().addPenetrateMsg(getApplicationContext(), SupportChecker.HUAWEI, data);
    }


}
