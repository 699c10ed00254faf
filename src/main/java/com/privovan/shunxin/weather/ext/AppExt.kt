package com.privovan.shunxin.weather.ext

import app.kit.utils.KvStore
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.ext.controlConfig
import com.melrivik.xiangyu.weather.model.AppViewModel
import com.privovan.shunxin.weather.net.bean.ControlBean

/** The app-wide view model. */
fun appViewModel(): AppViewModel = WeatherApp.appViewModel

/** The saved control config. */
fun getControlConfig(): ControlBean = controlConfig()

/** Whether the weather notification keeps its normal style whatever the control config says; off until stored. */
fun isNormalNotificationForced(): Boolean = KvStore.getBoolean("normal_notification_forced", false)
/** The API that answers the update strategy. */
fun strategyApi() = com.melrivik.xiangyu.weather.net.WeatherApi
