package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.ellefen.android.locker.callback.LockCleanCallback;
import com.fenvenex.mediation.R;

public class LockCleanToolMainView extends LinearLayout {
    private ViewDragHelper dragHelper;
    private LockCleanCallback listener;
    private Activity mActivity;
    LockCleanItemView cleanItemView;
    ImageView shimmerView;
    private RelativeLayout rootLayout;
    private int viewWidth;
    private boolean dismissed;
    private int minFlingVelocity;
    private FrameLayout slideView;

    public LockCleanToolMainView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LockCleanToolMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LockCleanToolMainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mActivity = (Activity) context;
        inflate(context, R.layout.lock_clean_tool_main_view, this);
        rootLayout = findViewById(R.id.layout_root);
        shimmerView = findViewById(R.id.moke_shimmer_view);
        slideView = findViewById(R.id.moke_screen_slide_view);
        dragHelper = ViewDragHelper.create(this, 0.125F, new DragCallback());
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public final void setListener(LockCleanCallback listener) {
        this.listener = listener;
        cleanItemView = new LockCleanItemView(mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(cleanItemView, params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            viewWidth = getWidth();
            return true;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, left);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (dismissed && Math.abs(left) == viewWidth) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int dismissDistance = getWidth() / 3;
            if (Math.abs(xvel) > minFlingVelocity) {
                dismissDistance = getWidth() / 8;
            }
            if (Math.abs(releasedChild.getLeft()) > dismissDistance) {
                if (releasedChild.getLeft() > 0) {
                    dragHelper.settleCapturedViewAt(getWidth(), 0);
                } else {
                    dragHelper.settleCapturedViewAt(-getWidth(), 0);
                }
                invalidate();
                dismissed = true;
            } else {
                dismissed = false;
                dragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            }
        }
    }
}
