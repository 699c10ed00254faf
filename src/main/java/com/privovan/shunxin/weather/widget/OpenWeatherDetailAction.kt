package com.privovan.shunxin.weather.widget

import com.alibaba.android.arouter.launcher.ARouter.getInstance as router

/**
 * Wind block action: routes to the same weather screen as OpenWeatherAction.
 */
object OpenWeatherDetailAction : () -> Unit {
    override fun invoke() {
        router().build("/main/WeatherActivity").navigation()
    }

}
