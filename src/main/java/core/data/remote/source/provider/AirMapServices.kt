/*
 * Each call returns the same app-wide appViewModel and the WeatherApi object; nothing is created
 * here.
 */
package core.data.remote.source.provider

import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.net.WeatherApi

/** The app-wide model and the app's API, as the air map's model reaches them. */
object AirMapServices {
    fun appViewModel() = WeatherApp.appViewModel

    fun apiService() = WeatherApi
}
