/*
 * Backs TemperatureTrendView's clearCache and getCachedView with a map from view id to view that
 * lasts only as long as this instance.
 */
package com.weather.xiangyu.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.privovan.shunxin.weather.widget.TemperatureTrendView
import java.util.HashMap

/**
 * 温度趋势图ui代理模块。
 */
class XyTemperatureTrendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
)  : TemperatureTrendView(context, attrs, defStyleAttr) {



    override fun clearCache() {
        viewCache?.clear()
    }

    override fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Misses fall back to findViewById; the result is stored even when null, and a stored null
        // leads to a fresh lookup next time.
        return viewCache!![id] ?: findViewById<View>(id).also { viewCache!![id] = it }
    }

    private var viewCache: HashMap<Int, View?>? = null
}
