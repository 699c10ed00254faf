/*
 * A WebView subclass that adds a teardown routine and a demo video loader. destroyWebView hides
 * the view, halts loading, detaches it from its parent and clears its content and children. On old
 * platform levels it also nulls a static callback field by reflection, then destroys the view.
 * playVideo turns on JavaScript, installs a client that starts the first video element each time a
 * page begins loading, and loads a small inline HTML page. Both methods swallow every exception,
 * so any failure is silent.
 */
package com.my.sdk.stpush.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;

public class StPushWebView extends WebView {

    public StPushWebView(Context context) {
        super(context);
    }

    public StPushWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StPushWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StPushWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Removes this view from its parent, leaving the other children. It does nothing when the
     * parent is not a ViewGroup.
     */
    private void detachFromParent() {
        ViewParent parent = this.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            if (null != group) {
                group.removeView(this);
            }
        }
    }

    /**
     * 通过反射清除旧版本 WebView 的静态 sConfigCallback 引用
     */
    private void clearConfigCallback() {
        // Only two ranges act. Below JELLY_BEAN the field is reached by walking mWebViewCore, then
        // mBrowserFrame, by their declared types. From JELLY_BEAN up to KITKAT it is read straight
        // from BrowserFrame. On KITKAT and later nothing happens, and a missing field or denied
        // access ends in the empty catch.
        int sdkInt = Build.VERSION.SDK_INT;

        try {
            Field field;
            if (sdkInt < Build.VERSION_CODES.JELLY_BEAN) {
                field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                // Passing null as the target works because sConfigCallback is static, so this sets
                // the field itself to null.
                field.set(null, null);
            } else if (sdkInt < Build.VERSION_CODES.KITKAT) {
                field = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (null != field) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        } catch (Exception e) {
        }

    }

    public void destroyWebView() {
        try {
            setVisibility(GONE);
            stopLoading();
            getSettings().setJavaScriptEnabled(false);
            // The view is detached before destroy(), which comes last because the WebView must not
            // be used after it.
            detachFromParent();
            clearView();
            removeAllViews();
            removeAllViewsInLayout();
            clearConfigCallback();
            destroy();
        } catch (Exception e) {
        }
    }

    public void playVideo() {
        try {
            getSettings().setJavaScriptEnabled(true);
            // This replaces any WebViewClient set before. The script runs at the start of every
            // page load and calls play() on the first video element in the document.
            setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    loadUrl("javascript:document.getElementsByTagName('video')[0].play();");
                }
            });
            StringBuilder html = new StringBuilder();
            html.append("<video width=\"320\" height=\"240\" preload=\"none\" controls>");
            html.append("<source src=\"http://www.w3schools.com/html/WSSDKADS_SDK_PLACE_NOT_A_MOVIE.mp4\" type=\"video/mp4\">");
            html.append("</video>");
            this.loadData(html.toString(), "text/html", null);
        } catch (Exception e) {
        }
    }
}
