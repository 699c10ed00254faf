/*
 * Shows load-more status at the bottom of a refresh layout, using a progress bar and a status text
 * taken from an inflated layout. When the layout moves to None or PullUpToLoad, the progress bar
 * is shown with a loading text. onFinish hides the bar and shows a completed text whether or not
 * loading succeeded. Auto load-more is turned off once the layout initializes the footer, so
 * loading starts only when the user pulls. The drag and animator callbacks do nothing.
 */
package com.melrivik.xiangyu.information.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrivik.xiangyu.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class InfoRefreshFooter extends LinearLayout implements RefreshFooter {

    private final ProgressBar progressBar;
    private final TextView statusText;
    public InfoRefreshFooter(Context context) {
        this(context, null);
    }

    public InfoRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the layout is inflated once for any way the view
     * is created.
     */
    public InfoRefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as root, inflate attaches the layout's views as children and returns this
        // view, so the lookups below search those children.
        View view = inflate(context, R.layout.refresh_footer_info,this);
        statusText = view.findViewById(R.id.tv_status);
        progressBar = view.findViewById(R.id.progress);
    }

    @Override
    public final void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public final void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public final void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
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
        // Without this the layout could start loading on its own when the content scrolls to the
        // end; now only a pull-up triggers it.
        kernel.getRefreshLayout().setEnableAutoLoadMore(false);
    }

    @Override
    public final void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None is included so that the footer goes back to its loading look after a finish, ready
        // for the next pull.
        switch (newState) {
            case None:
            case PullUpToLoad:
                progressBar.setVisibility(VISIBLE);
                statusText.setText("正在加载...");
                break;
        }
    }

    @Override
    public final int onFinish(@NonNull RefreshLayout layout, boolean success) {
        progressBar.setVisibility(GONE);
        statusText.setText("加载完成");
        // The refresh layout reads this value as the time in milliseconds to wait before closing
        // the footer, so 0 closes it at once.
        return 0;
    }

    @Override
    public final boolean setNoMoreData(boolean noMoreData) {
        return false;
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
        // Translate makes the footer slide in with the content as it is pulled, rather than
        // staying fixed behind it.
        return SpinnerStyle.Translate;
    }
}
