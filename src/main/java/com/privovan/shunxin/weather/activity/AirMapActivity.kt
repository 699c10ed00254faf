/*
 * Shows the air map centred on the current city. The camera starts at the city's coordinates, the
 * model fetches station air data and the city's weather for the same point, and the observers turn
 * each result into markers and text. Markers are kept in a list so each new air result replaces
 * the old ones. The map sits inside a scroll view and is driven by the lifecycle calls below.
 */
package com.privovan.shunxin.weather.activity

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.melrivik.thirdlibrary.widget.TitleBar
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.ext.appViewModel
import com.privovan.shunxin.weather.model.AirMapViewModel
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.weather.xiangyu.widget.view.XyMapContainer

/**
 * The air map around the city shown: AMap's view, inside a scrolling page, with a marker for each
 * air station (its AQI and level), the weather at the city's place, and the air image frames
 * that the model loads.
 */
open class AirMapActivity : AppCompatActivity() {
    val viewModel: AirMapViewModel by lazy { ViewModelProvider(this).get(AirMapViewModel::class.java) }
    lateinit var mapView: TextureMapView
    val stationMarkers = mutableListOf<Marker>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air_map)
        // With no current weather an empty WeatherBean is used, so the steps below still run.
        val weather = appViewModel().currentWeather.value?.weather ?: WeatherBean()
        findViewById<TitleBar>(R.id.title).setTitleStr("空气质量地图")
        findViewById<XyMapContainer>(R.id.map_container).setScrollView(findViewById<ScrollView>(R.id.scroll))
        mapView = findViewById(R.id.mapview)
        mapView.onCreate(savedInstanceState)
        // Coordinates that do not parse as numbers become 0.0. Zoom 6 shows a region around the
        // point.
        mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(weather.latitude.toDoubleOrNull() ?: 0.0, weather.longitude.toDoubleOrNull() ?: 0.0), 6f))
        // Each air result first removes and forgets the previous markers, so repeated results
        // never stack on the map.
        viewModel.airJson.observeSafely(this, Observer { air ->
            stationMarkers.forEach { it.remove() }
            stationMarkers.clear()
            air.getAsJsonArray("stations")?.forEach {
                val station = it.asJsonObject
                val place = LatLng(station.get("latitude").asDouble, station.get("longitude").asDouble)
                // The marker title joins region name, AQI and level with spaces, for example
                // "North 58 Good".
                val title = "${station.get("regionname").asString} ${station.get("aqi").asString} ${station.get("aqiLevel").asString}"
                stationMarkers.add(mapView.map.addMarker(MarkerOptions().position(place).title(title)))
            }
            // Image loading starts only after the stations arrive. When a frame finishes, its
            // zero-based index is shown one-based, so frame 0 reads 1.
            viewModel.loadImages(this) { index, done -> if (done) findViewById<TextView>(R.id.frames).text = "${index + 1}" }
        })
        viewModel.cityWeather.observeSafely(this, Observer {
            findViewById<TextView>(R.id.city_weather).text = "${it.regionname} ${it.tc}° ${it.wt}"
        })
        // Both requests pass the raw latitude and longitude text, not the parsed values used for
        // the camera.
        viewModel.fetchAirJson(weather.latitude, weather.longitude)
        viewModel.fetchCityWeather(weather.latitude, weather.longitude)
    }

    override fun onResume() {
        super.onResume()
        // The map view learns of resume and pause only through these forwarded calls.
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model drops its hold on this activity and frees its resources before the map view is
        // destroyed.
        viewModel.unregisterActivity(this)
        viewModel.releaseResources()
        mapView.onDestroy()
    }
}
