package shared.weather.core.app.util

import app.core.base.support.ext.toDisplayName
import com.melrivik.xiangyu.weather.app.WeatherApp

/** The app-wide model, as the detail screens name it. */
val weatherViewModel get() = WeatherApp.appViewModel

/** The title a region is shown by. */
fun String.buildTitleText(isLocation: Boolean) = toDisplayName(isLocation)
