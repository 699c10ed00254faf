/*
 * Shows one web page whose address comes from the open_url extra. StPushBaseActivity's onCreate
 * calls bindViews, initData and setListeners in that order, so webView is found before initData
 * configures it and loads the url. Without an intent or a usable url the activity finishes. Back
 * steps through the page history when it can and otherwise closes.
 */
package com.my.sdk.stpush.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.R;
import com.my.sdk.stpush.support.helper.WebViewHelper;
import com.my.sdk.stpush.common.base.StPushBaseActivity;

public class STPushH5Activity extends StPushBaseActivity {
    public static final String urlExtraKey = "open_url";
    private WebView webView;
    private ImageView pageCloseButton;
    private String url;
    /**
     * Time of the last back press that went back in history; starting at 0 makes the first press
     * always navigate back.
     */
    private long lastBackPressTime = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.p;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        WebViewHelper.setup(webView);
        Intent intent = getIntent();
        if (EmptyUtils.isEmpty(intent)) {
            finish();
            return;
        }
        url = intent.getStringExtra(urlExtraKey);
        if (EmptyUtils.trimToEmptyNull(url)) {
            finish();
            return;
        }
        loadPage();
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        pageCloseButton = requireView(R.id.B);
        webView = requireView(R.id.a0);

    }

    @Override
    public void setListeners() {
        if (EmptyUtils.isEmpty(pageCloseButton)) return;
        pageCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!EmptyUtils.isEmpty(webView) && webView.canGoBack()) {
                long now = System.currentTimeMillis();
                // Example: a press at 10000 ms goes back and stores 10000; one at 10300 differs by
                // 300 and closes the page; one at 10600 instead goes back again. Math.abs keeps a
                // clock moved backwards from counting as a quick second press.
                if (Math.abs(now - lastBackPressTime) > 500) {// 500ms 内连续返回则直接关闭
                    lastBackPressTime = now;
                    webView.goBack();
                    return true;
                } else {
                    finish();
                    return true;
                }
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void loadPage() {
        if (EmptyUtils.isEmpty(webView)) return;
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }
}
