/*
 * Backs a weather map screen: three fetch methods call the API service and post results to
 * LiveData for observers, and loadImage turns the fetched image list into bitmaps. loadImage reads
 * its URLs from imagesData, so fetchImages must have delivered before it starts; it then walks the
 * list one index at a time on IO coroutines, filling bitmapCache, which onCleared empties.
 */
package com.privovan.shunxin.weather.model

import android.app.Activity
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.melrivik.baselibrary.livedata.SafeMutableLiveData
import com.privovan.shunxin.weather.net.bean.MapCityWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherRainBean
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import base.utils.ext.tools.MapModelUtils
import base.utils.ext.net.callback.HttpCallback
import base.data.core.global.ext.MapModelServices

class WeatherMapModel : BaseViewModel(){

    /**
     * Raw response from getMapImages; loadImage expects an "images" array whose entries are arrays
     * holding the URL as their first element.
     */
    var imagesData = SafeMutableLiveData<JsonObject>()

    var rainData = SafeMutableLiveData<WeatherRainBean>()

    var cityWeatherData = SafeMutableLiveData<MapCityWeatherBean>()

    /**
     * Keyed by position in the images array and written from IO-dispatcher threads; an index with
     * no entry is one whose load failed or returned null.
     */
    var bitmapCache = ConcurrentHashMap<Int, Bitmap>();

    fun reportActivity(context: Activity){
        MapModelServices.getAppViewModel().reportActivity(context.localClassName);
    }

    private var futureTarget: FutureTarget<Bitmap>? = null
    /**
     * Loads the image at index, then calls itself with index + 1 whether the load worked or threw,
     * so one call with 0 covers the whole list: with three images, calls 0, 1 and 2 each download
     * and call 3 stops at the size check.
     */
    fun loadImage(context: Activity, index: Int){
        MapModelUtils.safeRun {
            if (index < (imagesData.value ?: JsonObject()).getAsJsonArray("images").size()) {
                // FutureTarget.get() blocks until the bitmap is ready, so the load runs in a
                // background coroutine rather than on the calling thread; closing the screen ends
                // the chain.
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        // Memory and disk caching are both off, so every call downloads afresh and
                        // bitmapCache is the only place the result is kept.
                        val builder = Glide.with(context)
                            .asBitmap()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                        val url = (imagesData.value ?: JsonObject()).getAsJsonArray("images").get(index).asJsonArray.get(0).asString
                        val bitmap = builder.load(url)
                            .submit(
                                Target.SIZE_ORIGINAL,
                                Target.SIZE_ORIGINAL
                            ) // 使用 submit 方法提交请求
                            .get()

                        // 将加载到的 Bitmap 添加到 bitmapCache
                        if (bitmap != null) {
                            bitmapCache[index] = bitmap
                        }
                        loadImage(context, index + 1)
                    }catch (e: Exception){
                        loadImage(context, index + 1)
                    }
                    Glide.with(context).clear(futureTarget)
                }
            }
        }
    }

    fun fetchRain(lat: String, lng: String, regionname: String){
        launch({
            // The service takes longitude before latitude, the reverse of this method's parameter
            // order.
            MapModelServices.getApiService()
                .getRain(lng, lat, regionname);
        },object : HttpCallback<WeatherRainBean>() {
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
            }

            override fun onSuccess(result: WeatherRainBean?) {
                super.onSuccess(result)
                // A null body still posts an empty bean, so observers hear back on every success.
                rainData.value = result?:WeatherRainBean()
            }
        })
    }

    fun fetchImages(lat: String, lng: String, level: String) {
        launch({
            MapModelServices.getApiService()
                .getMapImages(lng, lat, level);
        }, object : HttpCallback<JsonObject>(){
            override fun onSuccess(result: JsonObject?) {
                super.onSuccess(result)
                imagesData.value = result
            }
        })
    }

    fun fetchCityWeather(lat: String, lng: String) {
        launch({
            MapModelServices.getApiService()
                .getMapCityWeather(lng, lat);
        }, object : HttpCallback<MapCityWeatherBean>(){
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                // Only code 500 shows the disconnected-network toast; other errors go only to the
                // base callback.
                if(code == 500){
                    MapModelUtils.showToast("网络断开，请检查网络状态")
                }
            }

            override fun onSuccess(result: MapCityWeatherBean?) {
                super.onSuccess(result)
                cityWeatherData.value = result
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        bitmapCache.clear()
    }
}
