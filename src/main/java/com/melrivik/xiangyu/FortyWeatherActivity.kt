/*
 * Reuses the inherited FortyWeatherActivity screen under a router path, returning an
 * XyFortyWeatherFragment whenever the base class calls createFragment.
 */
package com.melrivik.xiangyu

import com.alibaba.android.arouter.facade.annotation.Route
import com.privovan.shunxin.weather.fragment.FortyWeatherFragment
import com.privovan.shunxin.weather.fragment.XyFortyWeatherFragment

@Route(path = "/main/FortyWeatherActivity")
class FortyWeatherActivity : com.privovan.shunxin.weather.activity.FortyWeatherActivity() {
    override fun createFragment(): FortyWeatherFragment {
        return XyFortyWeatherFragment()
    }
}
