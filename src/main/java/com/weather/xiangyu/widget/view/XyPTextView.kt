/*
 * Extends pTextView with an id-to-view cache under its own names, findCachedView and
 * clearCachedViews, which are new methods here, not overrides.
 */
package com.weather.xiangyu.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.privovan.shunxin.weather.widget.pTextView
import java.util.HashMap

class XyPTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : pTextView(context, attrs, defStyleAttr) {
	fun clearCachedViews() {
		viewCache?.clear()
	}

	fun findCachedView(id: Int): View? {
		if (viewCache == null) {
			viewCache = HashMap()
		}
		// The map is created here on first use; a view that findViewById cannot find is looked up
		// again on each call.
		return viewCache!![id] ?: findViewById<View>(id).also { viewCache!![id] = it }
	}

	private var viewCache: HashMap<Int, View?>? = null
}
