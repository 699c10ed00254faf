package com.privovan.shunxin.weather.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.weather.common.business.util.WeatherLook
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.thirdlibrary.base.AacActivity
import com.privovan.shunxin.databinding.ActivityWeatherMapBinding
import com.privovan.shunxin.weather.ext.appViewModel
import com.privovan.shunxin.weather.model.WeatherMapModel
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherRainBean

/**
 * The rain map of the city shown: its place marked on the map, the weather there, the next two
 * hours' rain (its text and chart, and the marker's window the subclass fills) and the radar
 * frames along the seek bar. The map is AMap's view.
 */
abstract class WeatherMapActivity : AacActivity<WeatherMapModel>() {
    /** The point the screen is about. */
    class CurrentLocation(var latlng: LatLng? = null)

    override val viewModel: WeatherMapModel by lazy { ViewModelProvider(this).get(WeatherMapModel::class.java) }
    override val binding: ActivityWeatherMapBinding by lazy { ActivityWeatherMapBinding.inflate(layoutInflater) }
    var locationMarker: Marker? = null
    val currentLocation = CurrentLocation()
    var zoomLevel = 9f
    private val weather get() = appViewModel().currentWeather.value?.weather ?: WeatherBean()

    abstract fun onRainDataLoaded(it: WeatherRainBean)

    abstract fun getLocationMarkerIcon(): Int

    override fun initView(savedInstanceState: Bundle?) {
        binding.mapview.onCreate(savedInstanceState)
        binding.title.setTitleStr("${weather.regionname}降水")
        val latlng = LatLng(weather.latitude.toDoubleOrNull() ?: 0.0, weather.longitude.toDoubleOrNull() ?: 0.0)
        currentLocation.latlng = latlng
        val map = binding.mapview.map
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoomLevel))
        map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition?) {}

            override fun onCameraChangeFinish(position: CameraPosition?) {
                zoomLevel = position?.zoom ?: zoomLevel
            }
        })
        locationMarker = map.addMarker(MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(getLocationMarkerIcon())))
        binding.location.setOnClickListener { map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoomLevel)) }
        binding.dismiss.setOnClickListener { binding.llWeather.setVisible(false) }
    }

    override fun initObserve() {
        viewModel.rainData.observeSafely(this, Observer {
            binding.des.text = it.desc
            binding.chartInclude.root.setData(it.rss.orEmpty())
            onRainDataLoaded(it)
        })
        viewModel.cityWeatherData.observeSafely(this, Observer {
            binding.iconWeather.setImageResource(WeatherLook.getWeatherIconRes(it.wtid))
            binding.weatherTemp.text = "${it.tc}°"
            binding.weatherStatus.text = it.wt
        })
        viewModel.imagesData.observeSafely(this, Observer {
            val frames = it.getAsJsonArray("images")?.size() ?: 0
            binding.seekBar.max = maxOf(frames - 1, 0)
            binding.seekPlay.setVisible(frames > 0)
            viewModel.loadImage(this, 0)
        })
    }

    override fun loadData() {
        val lat = currentLocation.latlng?.latitude.toString()
        val lng = currentLocation.latlng?.longitude.toString()
        viewModel.reportActivity(this)
        viewModel.fetchRain(lat, lng, weather.regionname)
        viewModel.fetchCityWeather(lat, lng)
        viewModel.fetchImages(lat, lng, zoomLevel.toInt().toString())
    }

    override fun onResume() {
        super.onResume()
        binding.mapview.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapview.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapview.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapview.onSaveInstanceState(outState)
    }
}
