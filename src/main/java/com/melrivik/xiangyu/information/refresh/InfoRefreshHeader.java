/*
 * Builds a pull-to-refresh header from an inflated layout that initViews adds as the only child of
 * this horizontally centered LinearLayout. All three constructors call initViews, which sets every
 * field that the callbacks later use, so none of those fields is null after construction. When the
 * layout reports PullDownToRefresh, the icon is shown and the prompt is set. onStartAnimator then
 * runs the rotation loaded from a resource, and onFinish stops it. Drag, move and horizontal
 * callbacks do nothing.
 */
package com.melrivik.xiangyu.information.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrivik.xiangyu.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Header for the refresh layout: an icon that rotates, with a title below it. The icon starts
 * spinning in onStartAnimator and keeps spinning until onFinish clears and hides it.
 */
public class InfoRefreshHeader extends LinearLayout implements RefreshHeader {

    private Animation rotateAnimation;
    private View headerView;
    private ImageView iconView;
    private TextView titleView;

    public InfoRefreshHeader(Context context) {
        super(context);
        initViews(context);
    }

    public InfoRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public InfoRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setGravity(Gravity.CENTER);
        // A null parent means the XML root's layout attributes are not applied; addView gives the
        // view this LinearLayout's default params, and the CENTER gravity set above places it in
        // the middle.
        headerView = LayoutInflater.from(context).inflate(R.layout.refresh_header_for_info, null);
        addView(headerView);
        iconView = headerView.findViewById(R.id.srl_classics_icon);
        titleView = headerView.findViewById(R.id.srl_classics_title);
        iconView.getDrawable();
        rotateAnimation = AnimationUtils.loadAnimation(context,R.anim.rotate_anim);
        // A linear interpolator gives a constant turning speed, with no easing at the start or end
        // of each turn, and it replaces any interpolator set in the animation resource.
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }


    @Override
    public final void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public final void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public final void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        // The icon was made visible on PullDownToRefresh, so by the time the refresh runs, the
        // rotation plays on a shown view.
        if(rotateAnimation!=null){
            iconView.startAnimation(rotateAnimation);
        }

    }

    @Override
    public final void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public final boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public final void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public final void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only PullDownToRefresh touches the views. It makes the icon visible again after
        // onFinish hid it, and sets the release prompt text.
        switch (newState) {
            case PullDownToRefresh:
                iconView.setVisibility(VISIBLE);
                titleView.setText("松开立即刷新");
                break;
        }
    }

    @Override
    public final int onFinish(@NonNull RefreshLayout layout, boolean success) {
        iconView.clearAnimation();
        iconView.setVisibility(GONE);
        // On failure the title keeps its last text, which is the release prompt set in
        // onStateChanged.
        if (success) {
            titleView.setText("");
        }
        // 0 asks the refresh layout to close the header with no extra delay.
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The header slides down with the content as it is pulled, rather than staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }
}
