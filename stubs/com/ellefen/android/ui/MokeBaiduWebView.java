// Stand-in for the vendor lock screen's news page (a content service, not served): a WebView with no news to load.
package com.ellefen.android.ui;

import android.app.Activity;
import android.webkit.WebView;

public class MokeBaiduWebView extends WebView {
    public MokeBaiduWebView(Activity activity) {
        super(activity);
    }

    public void onBackPressed() {
        if (canGoBack()) {
            goBack();
        }
    }
}
