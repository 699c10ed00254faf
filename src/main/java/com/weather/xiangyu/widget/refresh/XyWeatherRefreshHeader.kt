/*
 * Extends WeatherRefreshHeader with the same id-to-view cache: getCachedView creates the map on
 * its first call and fills it, and clearCache empties it.
 */
package com.weather.xiangyu.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.util.HashMap
import com.melrivik.xiangyu.weather.widget.refresh.WeatherRefreshHeader

class XyWeatherRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WeatherRefreshHeader(context, attrs, defStyleAttr) {

	override fun clearCache() {
		// Does nothing before the first lookup; after clearing, each id is found again with
		// findViewById.
		viewCache?.clear()
	}

	override fun getCachedView(id: Int): View? {
		if (viewCache == null) {
			viewCache = HashMap()
		}
		return viewCache!![id] ?: findViewById<View>(id).also { viewCache!![id] = it }
	}

	private var viewCache: HashMap<Int, View?>? = null
}
