/*
 * Forwards to the app-wide view model and the API object on each call, holding nothing itself.
 */
package base.data.core.global.ext

import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.net.WeatherApi

/** The app-wide model and the app's API, as the map models reach them. */
object MapModelServices {
    fun getAppViewModel() = WeatherApp.appViewModel

    fun getApiService() = WeatherApi
}
