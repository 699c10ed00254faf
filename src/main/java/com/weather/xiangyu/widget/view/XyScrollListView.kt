/*
 * Gives ScrollListView a per-instance id-to-view map by overriding clearCache and getCachedView.
 */
package com.weather.xiangyu.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.util.HashMap
import core.weather.base.ui.widget.ScrollListView

class XyScrollListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollListView(context, attrs, defStyleAttr) {

    override fun clearCache() {
        viewCache?.clear()
    }

    /**
     * The map does not exist until this first call; after that, each hit is served from it until
     * clearCache runs.
     */
    override fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!![id] ?: findViewById<View>(id).also { viewCache!![id] = it }
    }

    private var viewCache: HashMap<Int, View?>? = null
}
