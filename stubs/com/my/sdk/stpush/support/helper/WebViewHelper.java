// Stand-in for the ST push SDK's web view set-up (vendor SDK, not served): pages from pushes run their scripts and keep their storage.
package com.my.sdk.stpush.support.helper;

import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebViewHelper {
    private WebViewHelper() {}

    public static void setup(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
