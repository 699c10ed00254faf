/*
 * Passes the push message carried by each intent it receives to MessageHelper, then closes itself.
 * onCreate loads StPushConfig before the first handleIntent, and onNewIntent repeats handleIntent
 * when the instance is reused. Each handleIntent schedules finishIfNeeded after 1500 ms, while
 * onStop calls it at once, so the activity ends at whichever comes first.
 */
package com.my.sdk.stpush.business;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ContextUtils;
import com.my.sdk.stpush.StPushConfig;
import com.my.sdk.stpush.support.helper.MessageHelper;
import com.my.sdk.stpush.support.helper.StateHelper;

public class STPushActivity extends FragmentActivity {
    private static final String logTag = "STLOG_STPushActivity ";
    public static final String callFormKey = "key_call_form";
    /**
     * Created on first use in handleIntent and dropped by finishIfNeeded, so a later intent
     * creates a new one.
     */
    private Handler handler;

    private void handleIntent(Intent intent, String via) {
        // Parsing or delivery errors are swallowed so that the delayed finish below is still
        // scheduled.
        try {
            String from = null;
            if (intent != null) {
                from = intent.getStringExtra(callFormKey);
            }
            Log.i(logTag, "next: f = " + from + ", t = " + via + ", c = " + hashCode());
            LogUtils.e(logTag + "receiveMessageNeedWeak " + StateHelper.describe(this) + ", from = " + from);
            MessageHelper.deliver(getApplicationContext(), MessageHelper.parseMessage(intent));
        } catch (Exception ignored) {
        }
        if (handler == null) {
            handler = new Handler();
        }
        // Intents at 0 and 1000 ms post finishes due at 1500 and 2500 ms; the first one to run
        // removes the other.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishIfNeeded("next");
            }
        }, 1500L);
    }

    private void finishIfNeeded(String tag) {
        if (handler != null) {
            // A null token removes every pending runnable on this handler, so no earlier timer
            // fires after this call.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        boolean isDead = ContextUtils.isDestroyed(this);
        Log.i(logTag, "finishIfNeeded: " + tag + ", " + isDead + ", " + hashCode());
        if (!isDead) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StPushConfig.getInstance().parseConfig(this);
        handleIntent(getIntent(), "oc");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "onDestroy: " + ContextUtils.isDestroyed(this) + ", " + hashCode());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent, "oni");
    }

    @Override
    public void onStop() {
        super.onStop();
        finishIfNeeded("stop");
    }
}
