/*
 * Lets callers change this WebView's WebSettings through methods on the view itself. Each setter
 * passes its argument to one cached settings object. Two setters are guarded by API level, and the
 * JavaScript switch catches exceptions.
 */
package com.fenvenex.xm.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class XMWebView extends WebView {

    /**
     * Set by a field initializer, which Java runs after the super(...) call in each constructor
     * returns, so it is filled before any setter below can be called on a built view. It is
     * public, so callers may also change settings on it directly.
     */
    public WebSettings webSettings = getSettings();

    public XMWebView(Context context) {
        super(context);
    }

    public XMWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowContentAccess(boolean allow) {
        webSettings.setAllowContentAccess(allow);
    }

    public void setPluginState(WebSettings.PluginState state) {
        webSettings.setPluginState(state);
    }

    public void setAllowFileAccess(boolean allow) {
        webSettings.setAllowFileAccess(allow);
    }

    public void setAppCachePath(String appCachePath) {
        webSettings.setAppCachePath(appCachePath);
    }

    public void setAppCacheEnabled(boolean cacheEnabled) {
        webSettings.setAppCacheEnabled(cacheEnabled);
    }

    public void setAppCacheMaxSize(long size) {
        webSettings.setAppCacheMaxSize(size);
    }

    public void setCacheMode(int mode) {
        webSettings.setCacheMode(mode);
    }

    public void setDatabaseEnabled(boolean flag) {
        webSettings.setDatabaseEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        webSettings.setDomStorageEnabled(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        webSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setJavaScriptEnabled(boolean flag) {
        // Any exception from the settings call is printed and swallowed, so the JavaScript setting
        // may stay unchanged without the caller being told.
        try {
            webSettings.setJavaScriptEnabled(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRenderPriority(WebSettings.RenderPriority priority) {
        webSettings.setRenderPriority(priority);
    }

    public void setTextSize(WebSettings.TextSize textSize) {
        webSettings.setTextSize(textSize);
    }

    public void setEnableSmoothTransition(boolean enable) {
        // On devices below API 11 the call is skipped and the argument is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setEnableSmoothTransition(enable);
        }
    }

    public void setTextZoom(int textZoom) {
        // Below API 14 this does nothing, so text zoom keeps its previous value there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webSettings.setTextZoom(textZoom);
        }
    }
}
