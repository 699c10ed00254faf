package lib.weather.core.data.state

import com.melrivik.xiangyu.weather.ext.EventTracker

/** Event reports of the city pages. */
object AdActivityChecker {
    fun trackEvent(event: String) = EventTracker.reportEvent(event)

    fun report(id: String) = EventTracker.trackClick(id)
}
