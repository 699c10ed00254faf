/*
 * Shows news in tab_news_framelayout with a loading view that follows the widget outcome: hidden
 * when a widget is ready, switched to an error state when none arrives. Tapping the error view
 * retries loading, and showing the fragment again reloads if no widget exists yet.
 */
package com.privovan.shunxin.weather.fragment

import android.view.View
import com.melrivik.baselibrary.widget.BaseLoadingView
import com.melrivik.baselibrary.widget.LoadingView
import com.privovan.shunxin.R
import com.melrivik.baselibrary.ext.setVisible

class NewsTabFragment : BaseNewsFragment(R.layout.fragment_tab_news) {

    private var loadingView: LoadingView? = null

    override fun getContainerId(): Int {
        return R.id.tab_news_framelayout
    }

    override fun initView() {
        super.initView()
        loadingView = view?.findViewById<LoadingView>(R.id.loading)?.apply {
            getErrorClickView?.apply {
                setOnClickListener(NewsTabClickListener(this,1000,this@NewsTabFragment))
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reload only when becoming visible without a widget, so a loaded widget is not requested
        // again.
        if (!hidden && getNewsWidget() == null){
            loadNewsTabs()
        }
    }


    override fun onWidgetReady() {
        super.onWidgetReady()
        loadingView?.apply {
            setVisible(false)
        }
    }

    override fun onNoWidget() {
        super.onNoWidget()
        loadingView?.apply {
            // Leaves the user at the error view, whose click listener from initView retries.
            setViewStatus(BaseLoadingView.Status.errorStatus())
        }
    }


    /**
     * Retries loading the news; the clicked view stays disabled for [delay] ms
     * to ignore repeated clicks.
     */
    class NewsTabClickListener(
        private val targetView: View,
        private val delay: Long,
        private val fragment: NewsTabFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            v.apply {
                // Clicks stay blocked for the 1000 ms passed from initView; the delayed post
                // re-enables them even if loading ends sooner.
                isClickable = false
                fragment.loadingView?.apply {
                    setViewStatus(BaseLoadingView.Status.loadingStatus())
                }
                fragment.loadNewsTabs()
                postDelayed({ isClickable = true }, delay)
            }
        }
    }
}
