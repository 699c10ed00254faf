package com.privovan.shunxin.weather.widget

import com.alibaba.android.arouter.launcher.ARouter.getInstance as router

/**
 * Temperature block action: opens the weather screen with no extras.
 */
object OpenWeatherAction : () -> Unit {
    override fun invoke() {
        router().build("/main/WeatherActivity").navigation()
    }
}
