/*
 * Reads RegionRepository's list on each access, with null counting as empty. An index outside the
 * list, such as 2 with two cities or any negative index, gives a blank WeatherBean rather than
 * throwing.
 */
package app.weather.common.business.util

import com.melrivik.xiangyu.weather.helper.RegionRepository
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * The saved cities' weather, one entry a city page, as RegionRepository keeps it.
 */
object WeatherDataSource {
    val weatherList: List<WeatherBean> get() = RegionRepository.weatherList.orEmpty()

    fun getWeather(index: Int): WeatherBean = weatherList.getOrNull(index) ?: WeatherBean()
}
