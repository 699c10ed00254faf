package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ellefen.android.utils.IntentRouter;
import com.ellefen.android.utils.TimeFormatUtils;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.ShadowFactory;

import java.util.Date;

public class MokeBaiduMainView extends LinearLayout implements View.OnClickListener {
    private Activity mActivity;
    private TextView timeText;
    private TextView redianText;
    private TextView dateText;
    private LinearLayout backLayout;
    private LinearLayout exitLayout;
    private ImageView settingIcon;
    private LinearLayout newsContainer;
    MokeBaiduWebView webView;

    public MokeBaiduMainView(Context context) {
        super(context);
        init(context);
    }

    public MokeBaiduMainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MokeBaiduMainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mActivity = (Activity) context;
        inflate(context, R.layout.view_lock_baidu_main, this);
        timeText = findViewById(R.id.tv_time);
        redianText = findViewById(R.id.tv_redian);
        dateText = findViewById(R.id.tv_date);
        backLayout = findViewById(R.id.ll_back);
        exitLayout = findViewById(R.id.ll_exit);
        settingIcon = findViewById(R.id.iv_setting);
        newsContainer = findViewById(R.id.lock_news_container);
        webView = new MokeBaiduWebView(mActivity);
        newsContainer.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateTime();
        backLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        redianText.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
    }

    public final void updateTime() {
        long cur = System.currentTimeMillis();
        String timeString = TimeFormatUtils.formatHourMinute(new Date(cur));
        timeText.setText(timeString);
        String dateString = TimeFormatUtils.formatDateLine(new Date(cur));
        dateText.setText(dateString);
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.c.a_2.onClick(v);
        if (!ShadowFactory.getInstance().isEnabled()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_back) {
            webView.onBackPressed();
        } else if (id == R.id.ll_exit) {
            IntentRouter.onLockerExit(mActivity);
            mActivity.finish();
        }
    }
}
