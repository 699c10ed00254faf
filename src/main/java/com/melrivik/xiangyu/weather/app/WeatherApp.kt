/*
 * Keeps one static AppViewModel reference, set at start and read through many aliases that all
 * return the same object. Reading any alias before it is set throws, because the getter uses !!.
 * It also supplies the Koin declaration for the three page view models, the content SDK's init
 * listener and a slot for the lifecycle callbacks.
 */
package com.melrivik.xiangyu.weather.app

import android.app.Application
import android.util.Log
import app.kit.utils.AppContext
import com.bytedance.sdk.dp.DPSdkConfig
import com.melrivik.xiangyu.weather.model.AppViewModel
import com.melrivik.xiangyu.weather.model.MainViewModel
import com.melrivik.xiangyu.weather.model.SettingViewModel
import com.privovan.shunxin.weather.model.AirModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.module

/** The app-wide AppViewModel, under each name its callers use. ApplicationLike sets it at start. */
class WeatherApp {
    /**
     * Read as appContext.getSharedData().weatherNotice. Every read goes to the current model, so a
     * client id set later shows up without any caching.
     */
    object SharedData {
        /**
         * What the settings page's notice row (the push times) stands for: the push client id, as
         * AppViewModel sets push tags only with one. The row hides on an empty id.
         */
        val weatherNotice get() = appModel.pushClientId
    }

    object viewModels {
        fun current(): AppViewModel = appModel
    }

    companion object {
        /**
         * Null until the appModel setter runs; until then the getter's !! turns any read into a
         * NullPointerException.
         */
        private var model: AppViewModel? = null

        var appModel: AppViewModel
            /**
             * The default JVM getter name would clash with the getAppModel() function below, so
             * Java sees appModel() for both get and set.
             */
            @JvmName("appModel") get() = model!!
            @JvmName("appModel") set(value) {
                model = value
            }

        /**
         * Renamed for the same reason: the default getAppViewModel() would clash with the declared
         * function of that name.
         */
        val appViewModel: AppViewModel @JvmName("appViewModelValue") get() = appModel
        val viewModel: AppViewModel get() = appModel

        fun getAppModel(): AppViewModel = appModel
        fun appViewModel(): AppViewModel = appModel
        fun getAppViewModel(): AppViewModel = appModel
        fun getInstance(): AppViewModel = appModel
        fun getApp(): AppViewModel = appModel

        /** The runner of the newer code's requests. */
        fun requestManager(): AppViewModel = appModel

        /** The app's Koin set-up: the view models the pages ask for with inject() and viewModel(). */
        fun getKoinDeclaration(): KoinAppDeclaration = {
            androidContext(AppContext.getContext())
            modules(module {
                // Koin calls each lambda when a page asks for that view model, so all three are
                // built with no arguments.
                viewModel { MainViewModel() }
                viewModel { AirModel() }
                viewModel { SettingViewModel() }
            })
        }

        /** The content SDK reports here whether it started. */
        val dpInitListener = DPSdkConfig.InitListener { success -> Log.i("WeatherApp", "content SDK started: $success") }

        /** The state the pages share, as the settings page reaches it: appContext.getSharedData(). */
        val appContext get() = this
        fun getSharedData() = SharedData

        /** The activity lifecycle callbacks the app registers at start. */
        lateinit var lifecycle: Application.ActivityLifecycleCallbacks
    }
}
