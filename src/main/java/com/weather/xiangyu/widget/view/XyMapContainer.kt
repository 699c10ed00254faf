/*
 * Adds to MapContainer a map from view id to view, so repeated lookups of the same id skip
 * findViewById after the first hit.
 */
package com.weather.xiangyu.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.util.HashMap
import com.melrivik.xiangyu.weather.widget.MapContainer

class XyMapContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MapContainer(context, attrs, defStyleAttr) {

	override fun clearCache() {
		viewCache?.clear()
	}

	override fun getCachedView(id: Int): View? {
		if (viewCache == null) {
			viewCache = HashMap()
		}
		// Example: the first call for an id runs findViewById and stores the view, and the second
		// call returns the stored one.
		return viewCache!![id] ?: findViewById<View>(id).also { viewCache!![id] = it }
	}

	private var viewCache: HashMap<Int, View?>? = null

}
