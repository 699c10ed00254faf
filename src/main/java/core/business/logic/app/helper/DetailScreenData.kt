/*
 * Forwards to WeatherApp's appViewModel and to toDisplayName, so detail screens share one model
 * and one naming rule.
 */
package core.business.logic.app.helper

import app.core.base.support.ext.toDisplayName
import com.melrivik.xiangyu.weather.app.WeatherApp

/** The app-wide model the detail screens read, and the name a region is shown by. */
object DetailScreenData {
    fun getAppData() = WeatherApp.appViewModel

    fun formatRegionName(name: String, isLocation: Boolean) = name.toDisplayName(isLocation)
}
