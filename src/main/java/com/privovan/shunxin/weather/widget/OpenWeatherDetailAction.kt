package com.privovan.shunxin.weather.widget

import app.navigation.router.core.launcher.router

/**
 * Wind block action: routes to the same weather screen as OpenWeatherAction.
 */
object OpenWeatherDetailAction : () -> Unit {
    override fun invoke() {
        router().build("/main/WeatherActivity").navigation()
    }

}
