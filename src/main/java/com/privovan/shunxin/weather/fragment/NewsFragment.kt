/*
 * Shows news inside news_framelayout, requesting the news tabs right after the base view setup
 * runs.
 */
package com.privovan.shunxin.weather.fragment

import com.privovan.shunxin.R

class NewsFragment : BaseNewsFragment(R.layout.fragment_news) {

    override fun getContainerId(): Int {
        return R.id.news_framelayout
    }

    override fun initView() {
        super.initView()
        loadNewsTabs()
    }
}
