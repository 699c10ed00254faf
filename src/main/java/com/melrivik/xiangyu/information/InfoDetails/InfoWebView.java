/*
 * Configures a WebView once from each constructor, turning on JavaScript, DOM storage, zoom, wide
 * viewport and UTF-8 text while blocking network images, and reports vertical over-scrolls to an
 * optional listener. The listener learns whether the vertical scroll was clamped at a nonzero
 * offset, so a clamp at the top (scrollY 0) is reported as false.
 */
package com.melrivik.xiangyu.information.InfoDetails;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class InfoWebView extends WebView {

    private OnOverScrollListener overScrollListener;

    public InfoWebView(Context context) {
        super(context);
        initSettings();
    }

    public InfoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public InfoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);      // 设置支持Javascript
        settings.setUseWideViewPort(true);        // 将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);   // 将图片调整到适合webview的大小
        settings.setSupportZoom(true);            // 支持缩放，默认为true
        settings.setBuiltInZoomControls(true);    // 设置显示缩放按钮
        // Mixed-content mode is only available from Lollipop on, so older releases keep the
        // platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // While this flag is set, the page's network images are not fetched.
        settings.setBlockNetworkImage(true);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrollListener != null) {
            // Runs after the superclass handling; for example a clamp at scrollY 800 reports true,
            // a clamp at scrollY 0 reports false.
            overScrollListener
                    .onOverScroll(this,
                            scrollY != 0 && clampedY);
        }

    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops notifications.
     */
    public void setOnOverScrollListener(OnOverScrollListener listener) {
        overScrollListener = listener;
    }

    public interface OnOverScrollListener {
        void onOverScroll(InfoWebView webView, boolean onEdgeReached);
    }

}
