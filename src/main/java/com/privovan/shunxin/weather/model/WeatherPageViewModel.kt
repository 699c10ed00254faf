package com.privovan.shunxin.weather.model

import android.view.View
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.privovan.shunxin.weather.livedata.SafeMutableLiveData
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * Plain holder of page state; onCleared adds nothing beyond the base cleanup.
 */
class WeatherPageViewModel : BaseViewModel(){

    var index = 0

    var loaded = false

    var timestamp = 0L

    var weatherData = SafeMutableLiveData<WeatherBean>()

    var refreshing = false

    var view: View? = null

    override fun onCleared() {
        super.onCleared()
    }

}
