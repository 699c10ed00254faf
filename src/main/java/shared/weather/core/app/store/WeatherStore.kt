/*
 * A getter, so every read returns the WeatherDataSource object itself.
 */
package shared.weather.core.app.store

import app.weather.common.business.util.WeatherDataSource

/** Where the newer screens reach the saved cities' weather. */
object WeatherStore {
    val weatherDataSource get() = WeatherDataSource
}
