/*
 * Opens an article in the web view from the intent extras, then builds the recommendation list
 * under it from the shared stream list. The article's own url is left out of that list, and an ad
 * row is inserted when at least two items remain. Absent extras become empty strings, so an empty
 * url is loaded and only items whose url is also empty are filtered out.
 */
package com.privovan.shunxin.information.InfoDetails

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrivik.baselibrary.base.BaseActivity
import com.melrivik.thirdlibrary.widget.TitleBar
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.information.InfoDetails.InfoWebView
import com.melrivik.xiangyu.information.adapter.InfoDetailsAdapter
import com.melrivik.xiangyu.information.bean.InfoCommendBean
import com.melrivik.xiangyu.information.common.InfoCommonManager

/**
 * A news item's page: the article (extras "url" and "title") in the web view, whose pictures load
 * once the page has loaded, and under it the stream's other items with an ad slot as the third row.
 */
open class InfoDetailsActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_info_details

    override fun initData(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra("url").orEmpty()
        findViewById<TitleBar>(R.id.title).setTitleStr(intent.getStringExtra("title").orEmpty())
        findViewById<InfoWebView>(R.id.web_view).apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    // Runs for every page that finishes, including pages reached by links inside
                    // the article.
                    view.settings.blockNetworkImage = false
                }
            }
            loadUrl(url)
        }
        val recommended: MutableList<InfoCommendBean.DataBean> = InfoCommonManager.mList.filter { it.article_url != url }.toMutableList()
        if (recommended.size >= 2) {
            // Index 2 makes the ad the third row. With five items left the list becomes six rows,
            // with exactly two the ad goes last, and with one or none no ad is added. The ad row
            // is an otherwise empty DataBean carrying only cover_mode 100 and the slot name.
            recommended.add(2, InfoCommendBean.DataBean().apply { cover_mode = 100; adSlot = AD_SLOT })
        }
        findViewById<RecyclerView>(R.id.rv_recommend).apply {
            layoutManager = LinearLayoutManager(this@InfoDetailsActivity)
            // filter and toMutableList give the adapter a new list, so inserting the ad row leaves
            // the shared stream list unchanged.
            adapter = InfoDetailsAdapter(this@InfoDetailsActivity).also { it.mList = recommended }
        }
    }

    companion object {
        const val AD_SLOT = "MixNewsDetail"
    }
}
