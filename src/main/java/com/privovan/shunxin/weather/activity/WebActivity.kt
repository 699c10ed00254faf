package com.privovan.shunxin.weather.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.melrivik.baselibrary.base.BaseActivity
import com.melrivik.thirdlibrary.widget.TitleBar
import com.melrivik.xiangyu.R

/** A web page in the app: the "url" extra shown under the "title" extra; its links open in place. */
open class WebActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TitleBar>(R.id.title).setTitleStr(intent.getStringExtra("title").orEmpty())
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("url").orEmpty())
    }
}
