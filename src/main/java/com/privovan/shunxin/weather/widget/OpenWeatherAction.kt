/*
 * Click action that opens the weather route with no extras.
 */
package com.privovan.shunxin.weather.widget

import com.alibaba.android.arouter.launcher.ARouter

object OpenWeatherAction : () -> Unit {
    override fun invoke() {
        ARouter.getInstance().build("/main/WeatherActivity").navigation()
    }
}
