package com.privovan.shunxin.weather.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import com.melrivik.thirdlibrary.widget.TitleBar
import com.melrivik.xiangyu.weather.net.WeatherApi
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.widget.TyphoonMoveMarker
import kotlinx.coroutines.launch

/**
 * The typhoon now, from the typhoon API: its track drawn on AMap's view, a marker that moves along
 * it, and its name and latest position. With no typhoon, or no answer, the empty text shows.
 */
open class TyphoonActivity : AppCompatActivity() {
    lateinit var mapView: TextureMapView
    var moveMarker: TyphoonMoveMarker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_typhoon)
        findViewById<TitleBar>(R.id.title).setTitleStr("台风路径")
        mapView = findViewById(R.id.mapview)
        mapView.onCreate(savedInstanceState)
        val info = findViewById<TextView>(R.id.typhoon_info)
        lifecycleScope.launch {
            val typhoon = runCatching { WeatherApi.typhoon() }.getOrNull()?.takeIf { it.code == 200 }?.data
            val points = typhoon?.points.orEmpty()
            if (typhoon == null || points.isEmpty()) {
                info.setText(R.string.details_no_typhoon)
                return@launch
            }
            val last = points.last()
            info.text = "${typhoon.name} ${last.level} ${last.time}\n${last.latitude}°N ${last.longitude}°E  ${last.speed}米/秒"
            val track = points.map { LatLng(it.latitude, it.longitude) }
            mapView.map.addPolyline(PolylineOptions().addAll(track).color(Color.RED).width(6f))
            mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(track.last(), 5f))
            moveMarker = TyphoonMoveMarker(mapView.map).apply {
                setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_rain_location_marker))
                setPoints(track)
                start()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        moveMarker?.destroy()
        mapView.onDestroy()
    }
}
