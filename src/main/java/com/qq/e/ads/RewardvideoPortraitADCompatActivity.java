/*
 * Extends the portrait reward-video activity so that an AdActivityController for the reward-video
 * scene follows its lifecycle. The controller is created and started on create, paused on pause,
 * flagged on resume and destroyed on destroy. Every startActivity call first passes through
 * IntentInterceptor.
 */
package com.qq.e.ads;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import base.ads.activity.compat.lifecycle.controller.AdActivityController;

import com.ellefen.android.constant.AdScene;
import com.ellefen.android.util.IntentInterceptor;

public class RewardvideoPortraitADCompatActivity extends RewardvideoPortraitADActivity {

    /**
     * Null until onCreate assigns it, so the later callbacks depend on onCreate having run first.
     */
    private AdActivityController adController;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        adController = AdActivityController.create(this, AdScene.REWARD_VIDEO);
        adController.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adController.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        adController.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the field is set here; no controller method runs on resume.
        adController.resumed = true;
    }

    @Override
    public void startActivity(Intent intent) {
        // The interceptor may consume the intent instead of launching it
        if (IntentInterceptor.intercept(this, intent)) {
            return;
        }
        super.startActivity(intent);
    }
}
