package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ellefen.android.utils.DateUtils;
import com.fenvenex.mediation.R;

import java.util.Calendar;

public class LockTimeView extends LinearLayout {
    private TextView timeText;
    private TextView dateText;

    public LockTimeView(Context context) {
        super(context);
        initView(context);
    }

    public LockTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LockTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.lock_time_view, this);
        timeText = findViewById(R.id.tv_time);
        dateText = findViewById(R.id.tv_date);
        updateTime();
    }

    public final void updateTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String hourString = hour < 10 ? "0" + hour : String.valueOf(hour);
        String minuteString = minute < 10 ? "0" + minute : String.valueOf(minute);
        timeText.setText(hourString + ":" + minuteString);
        String dateString = DateUtils.formatDate("MM月dd日  ");
        dateString += DateUtils.getChineseWeekday(calendar.get(Calendar.DAY_OF_WEEK));
        dateText.setText(dateString);
    }
}
