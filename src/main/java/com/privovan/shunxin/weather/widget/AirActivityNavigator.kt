/*
 * Opens the air-quality route and passes three extras taken from the current weather: the region
 * code, a display name and the location flag. Each read falls back to an empty CurrentWeatherBean
 * or WeatherBean when the live value or its weather is null, so the route is still built before
 * any weather has loaded.
 */
package com.privovan.shunxin.weather.widget

import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.ServerPollingBean
import com.privovan.shunxin.weather.net.bean.WeatherBean

import com.melrivik.baselibrary.ext.listOrEmpty

import com.privovan.shunxin.weather.ext.appViewModel
import app.core.base.support.ext.toDisplayName
import app.core.base.support.ext.serverConfig

import com.alibaba.android.arouter.launcher.ARouter

object AirActivityNavigator : () -> Unit {

    override fun invoke() {
        val server = serverConfig() ?: ServerPollingBean.DataBeanTemp()
        val mapSdkSwitch = listOrEmpty(server.map_sdk_switch)
        // Takes the first map switch entry, or a default MapSdkSwitch when the list is empty, so
        // index 0 is never read from an empty list.
        val node = if(mapSdkSwitch.isNotEmpty()) mapSdkSwitch[0] else ServerPollingBean.MapSdkSwitch()
        val where = node.map_select
        // The name extra is regionname passed through toDisplayName with the same isLocation value
        // that is sent as the location extra.
        ARouter.getInstance().build("/main/AirActivity")
            .withString("code", (appViewModel().currentWeather().value ?: CurrentWeatherBean()).weather?.regioncode)
            .withString("name",((appViewModel().currentWeather().value ?: CurrentWeatherBean()).weather
                ?: WeatherBean()).regionname.toDisplayName(((appViewModel().currentWeather().value
                ?: CurrentWeatherBean()).weather ?: WeatherBean()).isLocation))
            .withBoolean("location", ((appViewModel().currentWeather().value ?: CurrentWeatherBean()).weather
                ?: WeatherBean()).isLocation)
            .navigation()
    }
}
