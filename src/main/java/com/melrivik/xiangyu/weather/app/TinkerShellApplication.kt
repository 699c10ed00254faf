/*
 * Passes Tinker the flag that enables every patch type, the delegate class name and the loader
 * class name. Its onCreate clears Koin before calling super, which runs the delegate's start-up.
 */
package com.melrivik.xiangyu.weather.app

import com.tencent.tinker.loader.app.TinkerApplication
import com.tencent.tinker.loader.shareutil.ShareConstants
import org.koin.core.context.stopKoin

/**
 * The Application the manifest names. Tinker loads any installed patch, then hands every
 * Application callback to [ApplicationLike], where the app's own start-up lives.
 */
class TinkerShellApplication : TinkerApplication(
    ShareConstants.TINKER_ENABLE_ALL,
    "com.melrivik.xiangyu.weather.app.ApplicationLike",
    "com.tencent.tinker.loader.TinkerLoader",
    false
) {
    /** A new Application is a new process: nothing is left of an older one's Koin. */
    override fun onCreate() {
        stopKoin()
        super.onCreate()
    }
}
