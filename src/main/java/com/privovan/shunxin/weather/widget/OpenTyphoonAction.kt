package com.privovan.shunxin.weather.widget

import app.navigation.router.core.launcher.router

/**
 * Typhoon icon action: opens the typhoon screen with no extras.
 */
object OpenTyphoonAction : () -> Unit{

    override fun invoke() {
        router().build("/main/TyphoonActivity").navigation()
    }
}
