/*
 * Application subclass that starts the app's shared services in a fixed order at launch.
 * attachBaseContext marks the launch start time. onCreate then initialises MMKV, builds the
 * process-wide AppViewModel exposed as App.appModel and loads its data, and registers the activity
 * tracker. It goes on to start Koin with appModule, run the SDK initializer and service setup,
 * record a timing mark and finally run CommonInitializer.
 */
package com.privovan.shunxin.weather.app

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import com.melrivik.thirdlibrary.base.BaseApp
import com.tencent.mmkv.MMKV
import com.melrivik.xiangyu.weather.model.AppViewModel

import com.base.lib.utils.app.AppContextHolder
import com.sdk.core.base.init.SdkInitializer
import com.weather.core.common.di.appModule
import app.weather.common.business.util.ActivityTracker
import com.weather.core.common.util.CommonInitializer
import com.weather.core.common.util.LaunchTimeRecorder
import com.weather.core.common.util.initServices

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class App : BaseApp() {

    companion object {
        /**
         * lateinit with a private setter: reading it before onCreate assigns it throws, and only
         * App can replace it.
         */
        lateinit var appModel: AppViewModel
            private set
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        LaunchTimeRecorder.instance.start(System.currentTimeMillis())
    }

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        // appModel, activity tracking, Koin, the SDK and services start in every build.
        appModel = ViewModelProvider.AndroidViewModelFactory.getInstance(this).create(AppViewModel::class.java)
        appModel.initData()

        registerActivityLifecycleCallbacks(ActivityTracker())

        initKoin()
        initSdk()

        initServices(applicationContext)

        // Timing mark taken after the SDK and services start but before CommonInitializer runs.
        LaunchTimeRecorder.instance.record("前置SDK", System.currentTimeMillis())
        CommonInitializer.init(this)
    }

    private fun initSdk() {
        SdkInitializer.init(this)
    }

    private fun initKoin() {
        startKoin {
            androidLogger()
            // Koin takes its context from AppContextHolder rather than from this instance.
            androidContext(AppContextHolder.getContext())
            modules(listOf(appModule))
        }
    }
}
