package com.ellefen.android.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.WeakHandler;

import java.math.BigDecimal;

public class CleanAnimationView extends LinearLayout implements WeakHandler.HandlerCallback {
    private TextView progressText;
    private TextView descText;
    public LottieAnimationView lottieView;
    private String[] messages = new String[]{"自动优化.", "自动优化..", "自动优化..."};
    private int num = 0;
    private WeakHandler handler = new WeakHandler(this);
    private boolean complete = false;
    private AnimationEndListener animationListener;
    public boolean stopped = false;

    public CleanAnimationView(Context context) {
        super(context);
        init(context);
    }

    public CleanAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CleanAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.clean_animation_view, this);
        lottieView = findViewById(R.id.lottie_anim_view);
        progressText = findViewById(R.id.tv_progress);
        descText = findViewById(R.id.tv_desc);
        descText.setText("自动优化.");
        lottieView.setRepeatCount(0);
        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress(animation);
            }
        });
        handler.sendEmptyMessage(1);
    }

    @SuppressLint("SetTextI18n")
    public final synchronized void updateProgress(ValueAnimator animation) {
        if (animation.getAnimatedFraction() == 1) {
            descText.setText("优化完成");
            progressText.setText("100%");
            complete = true;
            if (animationListener != null) {
                animationListener.onAnimationEnd();
            }
        } else {
            BigDecimal bd = new BigDecimal(animation.getAnimatedFraction());
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            progressText.setText((int) (bd.floatValue() * 100) + "%");
        }
    }

    public void setImageAssetsFolder(String imageAssetsFolder) {
        if (lottieView != null) {
            lottieView.setImageAssetsFolder(imageAssetsFolder);
        }
    }

    public void setAnimation(String assetName) {
        if (lottieView != null) {
            lottieView.setAnimation(assetName);
        }
    }

    public void setAnimationListener(AnimationEndListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (complete || stopped) {
            return;
        }
        descText.setText(messages[num % 3]);
        num++;
        handler.sendEmptyMessageDelayed(1, 300);
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
