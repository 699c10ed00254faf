/*
 * Carries a speak-finished flag for a WeatherFragment.SpeakCallback; invoking it hands the work to
 * SpeakStateInvoker on the main thread.
 */
package com.melrivik.xiangyu.weather.fragment

import com.melrivik.baselibrary.ext.AppUtils
import com.privovan.shunxin.weather.fragment.WeatherFragment

class SpeakStateAction(val outer: WeatherFragment.SpeakCallback, val finished: Boolean) : () -> Unit {
    override fun invoke() {
        AppUtils.runOnMain(SpeakStateInvoker(this))
    }
}
