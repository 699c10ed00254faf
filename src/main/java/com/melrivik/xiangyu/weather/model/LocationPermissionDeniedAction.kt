/*
 * Works as a no-argument function that publishes a failed Location with state 5 to the owner's
 * LiveData and records state 5 in LocationStatus. It then calls the owner's callback with false,
 * show and the location-service check.
 */
package com.melrivik.xiangyu.weather.model

import app.kit.utils.AppContext
import com.melrivik.baselibrary.utils.LocationUtils
import com.melrivik.xiangyu.weather.livedata.LiveDataRegistry
import com.melrivik.xiangyu.weather.helper.LocationStatus
import com.privovan.shunxin.weather.net.bean.Location

/**
 * Posts a "missing location permission" state and notifies the callback.
 */
internal class LocationPermissionDeniedAction(
    private val owner: LocationPermissionHandler,
    private val show: Boolean,
) : () -> Unit {
    override fun invoke() {
        val liveData = LiveDataRegistry.liveDataFor(owner.sourceKey)
        val newValue = Location().apply {
            state = 5
            errorCode = "62"
            errorMessage = "缺少定位权限"
        }
        // postValue hands the value to the main thread later, so this can run from any thread.
        liveData.postValue(newValue)
        LocationStatus.state = 5
        owner.callback?.invoke(false, show, LocationUtils.checkLocationService(AppContext.context))
    }
}
