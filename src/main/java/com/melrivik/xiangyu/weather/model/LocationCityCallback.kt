package com.melrivik.xiangyu.weather.model

import android.util.Log

import com.melrivik.baselibrary.net.callback.ApiCallback
import com.melrivik.xiangyu.information.bean.LocationBean
import com.melrivik.xiangyu.information.config.CityConfig

class LocationCityCallback : ApiCallback() {
    override fun onSuccess(data: Any?) {
        val dataBean = data as LocationBean?
        super.onSuccess(dataBean)
        Log.w("jdoe", "getLocationCity----->$dataBean")
        // cityName is set to the trimmed city only when the bean and both nested data levels
        // exist; otherwise it keeps its value.
        if (dataBean != null && (dataBean.data != null && dataBean.data.data != null)) {
            CityConfig.cityName = dataBean.data.data.city.trim()
        }
    }
}
