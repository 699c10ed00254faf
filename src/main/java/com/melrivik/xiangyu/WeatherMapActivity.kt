/*
 * Shows the rain forecast in the info window of a map marker and zooms the map around that marker.
 * When rain data loads, a chart view is inflated and filled, and then the marker's info window is
 * opened. The info window adapter set in initView draws that chart into a fixed-size bitmap and
 * shows the rain description next to it. The two zoom buttons move the camera one level in or out,
 * centred on the marker. Each button is disabled until a delayed runnable turns it back on.
 * rainChartView is shared state: onRainDataLoaded must set it before the adapter can draw a chart
 * image.
 */
package com.melrivik.xiangyu

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.weather.xiangyu.widget.chart.XyRainMapChartView
import com.privovan.shunxin.databinding.LayoutWeatherMapInfowindowBinding
import com.privovan.shunxin.weather.net.bean.WeatherRainBean
import app.kit.utils.DisplayUtils
import common.base.utils.ext.safeList
import common.base.utils.ext.visible

@Route(path = "/main/WeatherMapActivity")
class WeatherMapActivity : com.privovan.shunxin.weather.activity.WeatherMapActivity() {

    /**
     * Holds the chart inflated by the most recent rain data load. It stays null until the first
     * load, and while it is null the info window shows no chart image.
     */
    private var rainChartView: View? = null

    /**
     * Each call inflates a new chart that replaces the earlier one. The chart gets data only when
     * rss has items. The info window is then reopened, so the adapter builds it again from the
     * latest data.
     */
    override fun onRainDataLoaded(it: WeatherRainBean) {
        //填充降雨信息
        rainChartView = layoutInflater.inflate(R.layout.layout_rain_map_chart_view_include, null)
        if (safeList(it.rss).isNotEmpty()) {
            (rainChartView as XyRainMapChartView).setData(
                safeList(it.rss)
            )
        }

        // If there is no marker yet, no info window is opened.
        locationMarker.apply {
            if (this != null) {
                showInfoWindow()
            }
        }
    }

    override fun getLocationMarkerIcon(): Int {
        return R.mipmap.icon_rain_location_marker
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.tvScaleUp.apply {
            // With a delay of 1000 ms, each button accepts at most one tap per second.
            this.setOnClickListener(ZoomInClickListener(this, 1000, this@WeatherMapActivity))
        }
        binding.tvScaleDown.apply {
            this.setOnClickListener(ZoomOutClickListener(this, 1000, this@WeatherMapActivity))
        }

        // getInfoWindow inflates a new view on every call and reads the current value of rainData
        // from the view model.
        binding.mapview.map.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
            override fun getInfoWindow(marker: Marker?): View? {
                val infoWindow = layoutInflater.inflate(R.layout.layout_weather_map_infowindow, null)
                val binding = LayoutWeatherMapInfowindowBinding.bind(infoWindow)
                viewModel.rainData.value.apply {
                    // A null rainData falls back to an empty bean.
                    if (safeList((this ?: WeatherRainBean()).rss).isNotEmpty()) {
                        binding.des.text = (this ?: WeatherRainBean()).desc
                        binding.dismiss.visible(true)
                        // The description and close button show whenever rss has items. The chart
                        // image shows only once onRainDataLoaded has created rainChartView.
                        rainChartView?.apply {
                            binding.ivLive.visible(true)
                            //截屏该view
                            val bitmap =
                                Bitmap.createBitmap(
                                    DisplayUtils.dpToPx(260f),
                                    DisplayUtils.dpToPx(124f),
                                    Bitmap.Config.ARGB_8888
                                )
                            val canvas = Canvas(bitmap)
                            // Inflated without a parent, the chart is laid out at the bitmap's
                            // size before it is drawn.
                            measure(
                                View.MeasureSpec.makeMeasureSpec(bitmap.width, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(bitmap.height, View.MeasureSpec.EXACTLY)
                            )
                            layout(0, 0, bitmap.width, bitmap.height)
                            // this@apply is the receiver of the innermost apply, which is the
                            // chart view, not the rain bean from the outer apply.
                            this@apply.draw(canvas)
                            binding.ivLive.setImageBitmap(bitmap)
                        }
                    }
                }
                // The close button only hides the marker's info window. It is wired even when it
                // stays hidden.
                binding.dismiss.setOnClickListener {
                    locationMarker.apply {
                        if (this != null) {
                            hideInfoWindow()
                        }
                    }
                }
                return infoWindow
            }
            override fun getInfoContents(marker: Marker?): View? {
                return null
            }
        })
    }

    /**
     * The camera target is the marker position, or the current location when there is no marker.
     */
    class ZoomInClickListener(
        val targetView: View,
        val delayMillis: Long,
        val activity: WeatherMapActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The tapped view stays unclickable until the posted runnable re-enables it after
            // delayMillis.
            v.isClickable = false
            val latlng: LatLng = if (activity.locationMarker != null) {
                activity.locationMarker!!.position
            } else {
                activity.currentLocation.latlng ?: LatLng::class.java.newInstance()
            }
            activity.binding.mapview.map?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latlng,
                    activity.zoomLevel + 1
                )
            )
            v.postDelayed(ZoomInReenableRunnable(v), delayMillis)
        }

        /**
         * Makes the view that was posted clickable again.
         */
        class ZoomInReenableRunnable(val targetView: View) : Runnable {
            override fun run() {
                targetView.isClickable = true
            }
        }
    }

    /**
     * Uses the same target and re-enable logic as ZoomInClickListener, but zooms out by one level.
     */
    class ZoomOutClickListener(
        val targetView: View,
        val delayMillis: Long,
        val activity: WeatherMapActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            v.isClickable = false
            val latlng: LatLng = if (activity.locationMarker != null) {
                activity.locationMarker!!.position
            } else {
                activity.currentLocation.latlng ?: LatLng::class.java.newInstance()
            }
            activity.binding.mapview.map?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latlng,
                    activity.zoomLevel - 1
                )
            )
            v.postDelayed(ZoomOutReenableRunnable(v), delayMillis)
        }

        class ZoomOutReenableRunnable(val targetView: View) : Runnable {
            override fun run() {
                targetView.isClickable = true
            }
        }
    }

}
