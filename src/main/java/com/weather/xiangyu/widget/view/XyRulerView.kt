/*
 * Extends RulerView with a lazily created map from view id to view, read through getCachedView and
 * emptied by clearCache.
 */
package com.weather.xiangyu.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.util.HashMap
import core.weather.base.ui.widget.RulerView

class XyRulerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RulerView(context, attrs, defStyleAttr) {


    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // The first call for an id runs findViewById and stores its result; later calls return the
        // stored view unless that result was null.
        return viewCache!![id] ?: findViewById<View>(id).also { viewCache!![id] = it }
    }

    fun clearCache() {
        viewCache?.clear()
    }

    /**
     * 缓存view
     */
    private var viewCache: HashMap<Int, View?>? = null
}
