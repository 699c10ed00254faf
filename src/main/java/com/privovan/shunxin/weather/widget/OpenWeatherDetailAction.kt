/*
 * Click action that opens the same weather route as OpenWeatherAction, also with no extras.
 */
package com.privovan.shunxin.weather.widget

import com.alibaba.android.arouter.launcher.ARouter

object OpenWeatherDetailAction : () -> Unit {
    override fun invoke() {
        ARouter.getInstance().build("/main/WeatherActivity").navigation()
    }

}
