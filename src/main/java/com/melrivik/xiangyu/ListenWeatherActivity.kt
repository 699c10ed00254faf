/*
 * Hosts the listen-weather fragment in a routed activity: it records a tracking event whose scene
 * depends on how the screen was opened, then places a fragment with a back button into the
 * container.
 */
package com.melrivik.xiangyu

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.privovan.shunxin.weather.activity.BaseListenWeatherActivity
import com.privovan.shunxin.weather.fragment.XyListenWeatherFragment
import lib.weather.core.data.state.CityPageState
import app.feature.main.common.config.AdSlotIds

@Route(path = "/main/ListenWeatherActivity")
class ListenWeatherActivity : BaseListenWeatherActivity() {
    override fun setupFragment(savedInstanceState: Bundle?) {
        // A missing extra gives 0 and a missing intent gives null; only the value 1 picks the
        // alternate scene.
        val fromWhere = intent?.getIntExtra("from_where", 0)
        with(AdSlotIds.TrackEvent){
            CityPageState.trackEvent(listenWeatherEvent(),
                scene =  if(fromWhere==1) fromWhereScene() else defaultScene())
        }
        val fragment = XyListenWeatherFragment().apply {
            arguments = Bundle().apply {
                putBoolean("showBack", true)
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, fragment)
            .commitAllowingStateLoss()
    }
}
