/*
 * Click action that hands AirActivityNavigator to runSafely instead of invoking it directly.
 */
package com.privovan.shunxin.weather.widget

import com.melrivik.baselibrary.ext.runSafely

object OpenAirPageAction : () -> Unit {
    override fun invoke() {
        runSafely(AirActivityNavigator)
    }
}
