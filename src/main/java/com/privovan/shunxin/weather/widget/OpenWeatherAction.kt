package com.privovan.shunxin.weather.widget

import app.navigation.router.core.launcher.router

/**
 * Temperature block action: opens the weather screen with no extras.
 */
object OpenWeatherAction : () -> Unit {
    override fun invoke() {
        router().build("/main/WeatherActivity").navigation()
    }
}
