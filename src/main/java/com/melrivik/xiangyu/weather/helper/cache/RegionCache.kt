/*
 * Times are in-memory epoch milliseconds keyed by region code; a repeat mark overwrites the old
 * time, and nothing survives a restart.
 */
package com.melrivik.xiangyu.weather.helper.cache

/** When each region's weather was last loaded. */
object RegionCache {
    val refreshTimes = HashMap<String, Long>()

    fun markRefreshed(regioncode: String) {
        refreshTimes[regioncode] = System.currentTimeMillis()
    }
}
