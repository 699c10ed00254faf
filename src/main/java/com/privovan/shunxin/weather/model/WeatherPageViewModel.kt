/*
 * Holds state for one weather page with no logic of its own: load and refresh flags with a refresh
 * timestamp, a position, a view for errors, and LiveData carrying the WeatherBean.
 */
package com.privovan.shunxin.weather.model

import android.view.View
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.melrivik.baselibrary.livedata.SafeMutableLiveData
import com.privovan.shunxin.weather.net.bean.WeatherBean

class WeatherPageViewModel : BaseViewModel(){

    var position = 0

    var hasLoaded = false

    var lastRefreshTime = 0L

    var weatherData = SafeMutableLiveData<WeatherBean>()

    var refreshing = false

    var errorView: View? = null

    override fun onCleared() {
        super.onCleared()
    }

}
