/*
 * Turns load-more off at construction and exposes setRefreshEnabled as a plain switch for
 * pull-to-refresh.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Pull-to-refresh of the weather tab (no load-more).
 */
open class CustomSmartRefreshLayout(context: Context, attrs: AttributeSet?) : SmartRefreshLayout(context, attrs) {

    init {
        // Set in init, so load-more is off before any caller touches the layout.
        setEnableLoadMore(false)
    }

    fun setRefreshEnabled(enabled: Boolean) {
        setEnableRefresh(enabled)
    }
}
