package com.privovan.shunxin.weather.widget

import com.alibaba.android.arouter.launcher.ARouter.getInstance as router

/**
 * Typhoon icon action: opens the typhoon screen with no extras.
 */
object OpenTyphoonAction : () -> Unit{

    override fun invoke() {
        router().build("/main/TyphoonActivity").navigation()
    }
}
