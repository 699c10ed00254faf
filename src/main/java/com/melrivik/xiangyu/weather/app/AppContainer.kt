/*
 * Gives callers one entry point to the shared AppViewModel and to the first-enter flag. SpManager
 * reads and writes that flag straight through KvStore under a single key.
 */
package com.melrivik.xiangyu.weather.app

import app.kit.utils.KvStore

/** The app-wide view model and stored flags, as the old consent dialogs reach them. */
object AppContainer {
    val instance get() = this

    fun getAppViewModel() = WeatherApp.appViewModel

    fun getSpManager() = SpManager

    object SpManager {
        private const val FIRST_ENTER_APP = "is_first_enter_app"

        var isFirstEnterApp: Boolean
            get() = KvStore.getBoolean(FIRST_ENTER_APP)
            set(value) = KvStore.put(FIRST_ENTER_APP, value)
    }
}
