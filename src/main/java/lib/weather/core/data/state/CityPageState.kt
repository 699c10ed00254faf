/*
 * Forwards to the app: current gives WeatherApp's appViewModel, trackEvent sends an event with its
 * scene (empty by default), and report records a click by id.
 */
package lib.weather.core.data.state

import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.ext.EventTracker

/** The app-wide state the city pages read, and their event reports (with the scene they came from). */
object CityPageState {
    fun current() = WeatherApp.appViewModel

    fun trackEvent(event: String, scene: String = "") = EventTracker.trackEvent(event, 3, scene)

    fun report(id: String) = EventTracker.trackClick(id)
}
