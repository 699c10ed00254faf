/*
 * Holds the state for an air map screen: two network calls fill cityWeather and airJson, and
 * loadImages turns the "images" entries of airJson into bitmaps. Each image entry is a JSON array
 * whose first element is read as the address passed to Glide. Loading runs as one IO coroutine
 * that reports progress through the play callback, so fetchAirJson must have delivered data before
 * loadImages is called. releaseResources, also run from onCleared, empties the cache and cancels
 * that coroutine.
 */
package com.privovan.shunxin.weather.model

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import android.app.Activity
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.melrivik.baselibrary.livedata.SafeMutableLiveData
import com.privovan.shunxin.weather.net.bean.MapCityWeatherBean
import com.melrivik.baselibrary.ext.AppUtils.runAction
import com.melrivik.baselibrary.ext.AppUtils.showToast
import base.utils.ext.net.callback.HttpCallback
import core.data.remote.source.provider.AirMapServices
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class AirMapViewModel : BaseViewModel() {

    var cityWeather = SafeMutableLiveData<MapCityWeatherBean>()
    var airJson = SafeMutableLiveData<JsonObject>()
    /**
     * Decoded images keyed by their position in the images array; loadImages writes them on the
     * main dispatcher.
     */
    var bitmaps = HashMap<Int, Bitmap>()

    private var job: Deferred<Unit>? = null

    fun unregisterActivity(context: Activity) {
        AirMapServices.appViewModel().unregisterActivity(
            context.localClassName
        )
    }

    fun loadImages(
        context: Activity,
        play: (Int, Boolean) -> Unit
    ) {
        runAction {

            job = viewModelScope.async(Dispatchers.IO) {
                (airJson.value ?: JsonObject()).getAsJsonArray("images")
                    .apply {
                        for (i in 0 until this.size()) {
                            // Once cancelled, the remaining indices are passed over without
                            // loading, so the loop ends quickly.
                            if (!isActive) continue
                            try {
                                // Glide's submit().get() blocks this IO thread until the bitmap is
                                // decoded at full size.
                                val bitmap = loadBitmap(context, i)
                                // The cache write and callback run on the main thread; false marks
                                // an in-progress update, e.g. index 2 of 5 reports play(2, false).
                                withContext(Dispatchers.Main) {
                                    bitmap?.let {
                                        bitmaps[i] = it
                                        play(i, false)
                                    }
                                }
                            } catch (e: Exception) {
                                // A failed image is only logged, so later indices still load.
                                e.printStackTrace()
                            }
                        }
                    }
            }
            // Reports the last image index once loading ends, whether finished or cancelled
            job?.invokeOnCompletion {
                val size = (airJson.value ?: JsonObject()).getAsJsonArray(
                    "images"
                ).size()
                // With 5 images this reports play(4, true), even if some loads failed.
                play(size - 1, true)
            }
        }
    }

    suspend fun loadBitmap(context: Activity, position: Int): Bitmap? {
        return Glide.with(context).asBitmap()
            .load(
                (airJson.value ?: JsonObject()).getAsJsonArray("images")[position]
                    .asJsonArray[0].asString
            )
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
    }

    fun fetchAirJson(lat: String, lng: String) {
        request(
            { AirMapServices.apiService().getAirMap(lng, lat) },
            object : HttpCallback<JsonObject>() {
                override fun onSuccess(data: JsonObject?) {
                    super.onSuccess(data)
                    airJson.value = data
                }

            }
        )
    }

    fun fetchCityWeather(lat: String, lng: String) {
        request(
            { AirMapServices.apiService().getMapCityWeather(lng, lat) },
            object : HttpCallback<MapCityWeatherBean>() {

                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                    // Only code 500 shows the toast; other errors get just the base handling.
                    if (code == 500) {
                        showToast("网络断开，请检查网络状态")
                    }
                }

                override fun onSuccess(data: MapCityWeatherBean?) {
                    super.onSuccess(data)
                    cityWeather.value = data
                }

            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        releaseResources()
    }

    fun releaseResources() {
        bitmaps.clear()
        // Cancelling also fires the completion handler in loadImages, so play still gets its final
        // call.
        job?.cancel()
    }
}
