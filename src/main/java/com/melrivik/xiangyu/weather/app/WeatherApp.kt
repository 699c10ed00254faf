package com.melrivik.xiangyu.weather.app

import com.melrivik.xiangyu.weather.model.AppViewModel

/** The app-wide AppViewModel, under each name its callers use. ApplicationLike sets it at start. */
class WeatherApp {
    object viewModels {
        fun current(): AppViewModel = appModel
    }

    companion object {
        private var model: AppViewModel? = null

        var appModel: AppViewModel
            @JvmName("appModel") get() = model!!
            @JvmName("appModel") set(value) {
                model = value
            }

        val appViewModel: AppViewModel @JvmName("appViewModelValue") get() = appModel
        val viewModel: AppViewModel get() = appModel

        fun getAppModel(): AppViewModel = appModel
        fun appViewModel(): AppViewModel = appModel
        fun getAppViewModel(): AppViewModel = appModel
        fun getInstance(): AppViewModel = appModel
        fun getApp(): AppViewModel = appModel
    }
}
