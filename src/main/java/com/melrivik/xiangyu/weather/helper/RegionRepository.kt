/*
 * Every read reloads the whole list from KvStore, and every change writes the whole list back, so
 * no copy is held between calls. The four list properties are aliases for one fresh read. The
 * writing methods are synchronized on the object, so their read-change-write steps do not
 * interleave.
 */
package com.melrivik.xiangyu.weather.helper

import app.kit.utils.KvStore
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * The saved regions with their last weather, one a weather page, kept in prefs. The located region,
 * when there is one, is first. Callers keep the list at 9 regions at most.
 */
object RegionRepository {
    private const val KEY_REGIONS = "key_region_weathers"

    /** Night at the current page's region, from its sunrise and sunset. */
    var isNight = false

    val weatherList: List<WeatherBean> get() = queryWeatherList()
    val cityWeathers: List<WeatherBean> get() = queryWeatherList()
    val regionWeathers: List<WeatherBean> get() = queryWeatherList()
    val cityList: List<WeatherBean> get() = queryWeatherList()

    fun queryWeatherList(): ArrayList<WeatherBean> = KvStore.getList(KEY_REGIONS, WeatherBean::class.java)

    /**
     * An out-of-range position returns a blank WeatherBean instead of throwing.
     */
    fun regionAt(position: Int): WeatherBean = weatherList.getOrNull(position) ?: WeatherBean()

    /** Adds a region as the last page. */
    @Synchronized
    fun saveRegion(bean: WeatherBean) {
        val list = queryWeatherList()
        list.add(bean)
        KvStore.putList(KEY_REGIONS, list)
    }

    /**
     * Adds the region a city screen picked as the last page, by the city screens' rules: a region
     * already saved is refused, then a tenth. Gives the message to show, or null when it is saved.
     */
    fun addRegion(code: String, name: String): String? = when {
        // The checks run in order, each rereading prefs: a duplicate code gets the first message
        // even when the list is full.
        regionWeathers.any { it.regioncode == code } -> "当前城市已添加"
        // With 9 regions saved, the tenth is refused; lists of 0 to 8 pass.
        regionWeathers.size >= 9 -> "最多只能添加9个城市"
        else -> null.also {
            // Only code, name and refresh time (now, in milliseconds) are set on the new entry.
            saveRegion(WeatherBean().apply {
                regioncode = code
                regionname = name
                refreshTime = System.currentTimeMillis()
            })
        }
    }

    /** Removes the page at [position]; the pages after it move up. */
    @Synchronized
    fun deleteRegion(position: Int) {
        val list = queryWeatherList()
        // An out-of-range position is ignored and nothing is written.
        if (position in list.indices) {
            list.removeAt(position)
            KvStore.putList(KEY_REGIONS, list)
        }
    }

    /**
     * Keeps [bean] as the weather of the page at [position]. A located region goes first when the
     * first page is not a located one yet; a position past the end adds a page.
     */
    @Synchronized
    fun saveWeather(bean: WeatherBean, position: Int, isLocation: Boolean) {
        val list = queryWeatherList()
        when {
            // Example: with list [A, B] and A not located, saving located L at any position gives
            // [L, A, B]. If A is already located, L takes the second branch and replaces A only
            // when position is 0.
            isLocation && list.firstOrNull()?.isLocation != true -> list.add(0, bean)
            position in list.indices -> list[position] = bean
            else -> list.add(bean)
        }
        KvStore.putList(KEY_REGIONS, list)
    }
}
