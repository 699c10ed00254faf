package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ellefen.android.core.common.bus.event.FinishEvent;
import com.fenvenex.mediation.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Assist2SurfaceActivity extends Activity {
    private static Runnable pendingAction;

    public static void setPendingAction(Runnable action) {
        pendingAction = action;
    }

    private static boolean sVisibleToUser;

    public static boolean isVisibleToUser() {
        return sVisibleToUser;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setTheme(R.style.SmartSurfaceTheme);
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            Window window = getWindow();
            View decor = window.getDecorView();
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) decor.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            lp.y = 3;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindowManager().updateViewLayout(decor, lp);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(FinishEvent event) {
        try {
            finish();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
        sVisibleToUser = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sVisibleToUser = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        com.bytedance.applog.c.a_2.h(ev);
        return super.dispatchTouchEvent(ev);
    }
}
