package com.privovan.shunxin.weather.ext

import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.model.AppViewModel

/** The app-wide view model. */
fun appViewModel(): AppViewModel = WeatherApp.appViewModel

/** The API that answers the update strategy. */
fun strategyApi() = com.melrivik.xiangyu.weather.net.WeatherApi
