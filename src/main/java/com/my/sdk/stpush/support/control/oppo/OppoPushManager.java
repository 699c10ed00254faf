/*
 * Connects the push layer to the Heytap push SDK. init must run before register: it initialises
 * the SDK and loads the app key and secret from manifest metadata into fields that register
 * requires. register also stores the context in ctx so that the shared callback object can forward
 * a successful registration id to ThirdMsgManager. getToken reads the current registration id
 * directly. The other methods pause, resume, schedule or unregister push through
 * HeytapPushManager, and they swallow or log any errors.
 */
package com.my.sdk.stpush.support.control.oppo;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.StPushConfig;
import com.my.sdk.stpush.common.inner.SupportChecker;
import com.my.sdk.stpush.support.ThirdMsgManager;
import com.my.sdk.stpush.support.control.IThirdPushManager;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.util.ArrayList;

/**
 * oppo推送管理管理类
 */
public class OppoPushManager implements IThirdPushManager {

    public static final String TAG = "STLOG_THIRD_PUSH_OPPO ";

    /**
     * Both fields are filled by init. register does nothing while EmptyUtils.trimToEmpty reports
     * either of them as empty.
     */
    private String pushAppKey;
    private String pushAppSecret;

    /**
     * Set by register and read by the registration callback, which skips forwarding while it is
     * unset.
     */
    private Context ctx;

    @Override
    public String getToken(Context context) {
        String tokenStr = null;
        try {
            LogUtils.e(TAG + "getToken ");
            // Returns the registration id the SDK currently holds, or null if the call throws.
            tokenStr = HeytapPushManager.getRegisterID();
        } catch (Throwable t) {
            LogUtils.e(TAG + "getToken throwable " + t);
        }
        return tokenStr;
    }

    @Override
    public void init(Context context) {
        LogUtils.e(TAG + "init");
        if (EmptyUtils.isEmpty(context)) {
            return;
        }
        HeytapPushManager.init(context.getApplicationContext(), StPushConfig.getPushLogEnable());
        // The text "OPPO_" in each metadata value is replaced with an empty string before the
        // value is stored.
        pushAppKey = StringUtils.replace(ManifestUtils.getMetaData(context, "OPPO_PUSH_APP_KEY"), "OPPO_", "");
        pushAppSecret = StringUtils.replace(ManifestUtils.getMetaData(context, "OPPO_PUSH_APP_SECRET"), "OPPO_", "");
        LogUtils.e(TAG + "init: pak>>" + pushAppKey + ", pas>>***");
    }

    @Override
    public boolean isSupportDevice(Context context) {
        if (EmptyUtils.isEmpty(context)) {
            return false;
        }
        try {
            return HeytapPushManager.isSupportPush(context);
        } catch (Throwable throwable) {
        }
        return false;
    }

    @Override
    public void register(Context context) {
        LogUtils.e(TAG + "register");
        if (EmptyUtils.isEmpty(context) || EmptyUtils.trimToEmpty(pushAppKey) || EmptyUtils.trimToEmpty(pushAppSecret)) {
            return;
        }
        ctx = context;
        LogUtils.e(TAG + "register enter");
        HeytapPushManager.register(context, pushAppKey, pushAppSecret, mICallBackResultService);
    }

    @Override
    public void setSilentTime(Context context, int startHour, int duration) {
        if (duration == 0) {//取消静默
            turnOnPush(context);
        } else {//设置静默时间
            // The end hour is clamped to 24. With startHour 22 and duration 5 the sum is 27, so
            // endHour becomes 24; with startHour 8 and duration 3, endHour is 11. Minutes are
            // always 0.
            int endHour = Math.min(startHour + duration, 24);
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = 0; i < 7; i++) {//全部开启持续推送
                list.add(i);
            }
            // Days 0 through 6 are all listed, so the same window applies to every day of the
            // week.
            HeytapPushManager.setPushTime(list, startHour, 0, endHour, 0);
        }
    }

    @Override
    public void turnOffPush(Context context) {
        try {
            HeytapPushManager.pausePush();
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void turnOnPush(Context context) {
        try {
            LogUtils.e(TAG + "turnOnPush ");
            HeytapPushManager.resumePush();
        } catch (Throwable throwable) {
            LogUtils.e(TAG + "turnOnPush  throwable " + throwable);
        }
    }

    @Override
    public void unRegister(Context context) {
        try {
            HeytapPushManager.unRegister();
        } catch (Throwable throwable) {
        }
    }

    private ICallBackResultService mICallBackResultService = new ICallBackResultService() {
        @Override
        public void onRegister(int responseCode, String registerID) {//responseCode:0是成功
            LogUtils.e(TAG + "onRegister ");
            // Only response code 0 forwards the id, tagged OPPO, using the application context of
            // the context stored by register. Other codes change nothing.
            if (responseCode == 0) {
                if (EmptyUtils.isEmpty(ctx)) {
                    return;
                }
                LogUtils.e(TAG + "onRegister setToken registerId =" + registerID);
                ThirdMsgManager.getInstance().setToken(ctx.getApplicationContext(), SupportChecker.OPPO, registerID);
            }
        }

        // The remaining callbacks only log their codes and messages and change no state.
        @Override
        public void onUnRegister(int responseCode) {
            LogUtils.e(TAG + "onUnRegister responseCode " + responseCode);
        }

        @Override
        public void onGetPushStatus(int responseCode, int status) {
            LogUtils.e(TAG + "onGetPushStatus responseCode " + responseCode + "status " + status);
        }

        @Override
        public void onGetNotificationStatus(int responseCode, int status) {
            LogUtils.e(TAG + "onGetNotificationStatus responseCode " + responseCode + "status " + status);
        }

        @Override
        public void onSetPushTime(int responseCode, String message) {
            LogUtils.e(TAG + " onSetPushTime responseCode " + responseCode + ", message " + message);
        }

        @Override
        public void onError(int responseCode, String message) {
            LogUtils.e(TAG + "onError responseCode " + responseCode + ", message " + message);
        }
    };
}
