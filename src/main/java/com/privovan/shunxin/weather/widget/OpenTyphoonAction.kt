/*
 * Click action that opens the typhoon route with no extras.
 */
package com.privovan.shunxin.weather.widget

import com.alibaba.android.arouter.launcher.ARouter

object OpenTyphoonAction : () -> Unit{

    override fun invoke() {
        ARouter.getInstance().build("/main/TyphoonActivity").navigation()
    }
}
