/*
 * Customizes the inherited city management screen in two ways. It shows the location-city row
 * (rlLocation) only while no location city is listed. It also runs an edit mode: tapping editCity
 * enters it and tapping editOk leaves it. Both handlers flip isEditing, swap the bottom buttons
 * for the confirm button, notify the adapter and report tracking events. initView sets the row's
 * first visibility, and bindItem can later hide it as items are bound.
 */
package com.melrivik.xiangyu

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.privovan.shunxin.weather.activity.CityListManageActivity.CityListAdapter
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.melrivik.baselibrary.ext.orEmptyList
import com.melrivik.baselibrary.ext.setVisible
import app.feature.main.common.config.AdSlotIds.TrackEvent
import shared.weather.core.app.store.WeatherStore
import com.melrivik.xiangyu.weather.ext.reportEvent

@Route(path = "/main/CityListManageActivity")
class CityListManageActivity : com.privovan.shunxin.weather.activity.CityListManageActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Empties the title's right-hand text; initListener also gives that text an empty click
        // handler.
        binding.title.setRightTvStr("")
        val weatherSource = WeatherStore.weatherDataSource
        // isNullOrEmpty treats a missing list and an empty list alike; with no city listed, the
        // location row is shown.
        if(!weatherSource.weatherList.isNullOrEmpty()) {
            // 列表首个城市不是定位城市时才显示 rlLocation
            binding.rlLocation.setVisible(!weatherSource.weatherList.let { list ->
                if (list.orEmptyList().isNotEmpty() && list.orEmptyList().size - 1 >= 0) list[0] else WeatherBean()
            }.isLocation)
        }else
            binding.rlLocation.setVisible(true)
    }

    override fun bindItem(item: WeatherBean, position : Int) {
        // The base binding runs first; the check below can only hide the row, so binding a
        // non-location item never shows it again.
        super.bindItem(item, position)
        // A bound location item hides rlLocation, as initView does when the list starts with one.
        if(item.isLocation) {
            binding.rlLocation.setVisible(false)
        }
    }

    /**
     * 初始化监听
     */
    override fun initListener() {
        super.initListener()
        // An empty handler, so tapping the right title text does nothing here.
        binding.title.setRightTvClick {
        }
        // Enters edit mode; the button is disabled on tap and re-enabled 1000 ms later, so repeat
        // taps within that window are ignored.
        binding.editCity.setOnClickListener {
            //去除多次点击
            it.isClickable = false
            binding.title.setTitleStr("编辑城市")
            reportEvent(TrackEvent.Ids.editCityEvent())
            binding.llBottomBtn.setVisible(false)
            binding.editOk.setVisible(true)
            isEditing = true
            (cityListAdapter ?: CityListAdapter()).notifyDataSetChanged()
            // 延时 1000 毫秒
            it.postDelayed(
                {
                    // 执行 1000 毫秒后的代码
                    it.isClickable = true
                },
                1000
            )
        }
        // Leaves edit mode, reversing each view change made by the editCity handler, with the same
        // 1000 ms tap lock.
        binding.editOk.setOnClickListener {
            //去除多次点击
            it.isClickable = false
            binding.title.setTitleStr("城市管理")
            // Each uncheck event is reported only if its flag was set, and the flag is cleared, so
            // a later confirm with nothing checked reports nothing.
            isLocationChecked.takeIf { it }?.apply {
                isLocationChecked = false
                reportEvent(TrackEvent.Ids.locationUncheckEvent())
            }
            isCityChecked.takeIf { it }?.apply {
                isCityChecked = false
                reportEvent(TrackEvent.Ids.cityUncheckEvent())
            }
            binding.llBottomBtn.setVisible(true)
            binding.editOk.setVisible(false)
            isEditing = false
            (cityListAdapter ?: CityListAdapter()).notifyDataSetChanged()
            // 延时 1000 毫秒
            it.postDelayed(
                {
                    // 执行 1000 毫秒后的代码
                    it.isClickable = true
                },
                1000
            )
        }
    }

    /**
     * Empty and without a super call, so the inherited refresh handling never runs for this
     * screen.
     */
    override fun onDataRefreshed() {

    }
}
