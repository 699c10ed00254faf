/*
 * Both loads run in viewModelScope and silently drop any exception, non-200 code or null data.
 * loadAir stores its region first, so getExtraInfo answers before the reply arrives.
 */
package com.privovan.shunxin.weather.model

import androidx.lifecycle.viewModelScope
import com.melrivik.baselibrary.livedata.SafeMutableLiveData
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.net.WeatherApi
import com.privovan.shunxin.weather.net.bean.AirBean
import kotlinx.coroutines.launch

/** A region's air quality now, and the nationwide air ranking, from the air API. */
class AirModel : BaseViewModel() {
    /**
     * Renames the property's getter so that on the JVM it does not clash with the explicit
     * getAirLiveData.
     */
    @get:JvmName("airLiveData")
    val airLiveData = SafeMutableLiveData<AirBean>()
    var regionCode = ""
    var isLocation = false

    fun getAirLiveData() = airLiveData

    /** The region code the air card shows. */
    fun getExtraInfo() = regionCode

    /** A failed request leaves the last value. */
    fun loadAir(isLocation: Boolean, regioncode: String?) {
        this.isLocation = isLocation
        // A null code becomes empty and is still requested.
        regionCode = regioncode.orEmpty()
        viewModelScope.launch {
            runCatching { WeatherApi.air(regionCode) }.getOrNull()?.takeIf { it.code == 200 }?.data?.let { airLiveData.value = it }
        }
    }

    /** Loads the ranking into the app-wide model's airRank. */
    fun requestAirRank() {
        viewModelScope.launch {
            runCatching { WeatherApi.airRank() }.getOrNull()?.takeIf { it.code == 200 }?.data?.let {
                // Goes to the app-wide model, not to this model's live data.
                WeatherApp.appModel.airRankData.value = it
            }
        }
    }
}
