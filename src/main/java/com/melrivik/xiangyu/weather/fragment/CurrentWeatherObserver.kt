/*
 * Handles each current-weather update for the page now on screen and ignores updates tagged with
 * any other position. For page 0 it first rebuilds the page count, tab strip and pager from
 * RegionRepository.cityList. It then binds the weather to the fragment and to that page, sets the
 * location label, updates RegionRepository.isNight from the first sunrise/sunset entry, and
 * restores the top bar and background. Every step reaches into fragment.view, so updates must
 * arrive while the fragment's view exists.
 */
package com.melrivik.xiangyu.weather.fragment

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.melrivik.baselibrary.ext.safeList
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.baselibrary.widget.smartlayout.recycleview.SmartRecycleView
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.helper.LocationStatus
import com.melrivik.xiangyu.weather.helper.RegionRepository
import app.weather.common.business.util.DateUtils
import com.melrivik.xiangyu.weather.ext.setLocationText
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherBean

internal class CurrentWeatherObserver(val fragment: WeatherFragment) :
    Observer<CurrentWeatherBean> {
    override fun onChanged(data: CurrentWeatherBean?) {
        // A null update throws here, so every value posted to the observed LiveData must be
        // non-null.
        data!!.also { weatherData ->
            if (weatherData.position == fragment.currentIndex) {
                // The tab and pager rebuild only happens while page 0 is shown, so a list change
                // made while another page is visible waits for a later page-0 update.
                if (fragment.currentIndex == 0) {
                    fragment.setPageCount(RegionRepository.cityList.size)
                    fragment.view!!.findViewById<SmartRecycleView>(R.id.tab_view)?.updateData(RegionRepository.cityList)
                    fragment.pagerAdapter.notifyDataSetChanged()
                }
                // A missing weather payload becomes an empty WeatherBean, so binding, the label
                // and the background still run with default fields.
                val weatherBean = weatherData.weather ?: WeatherBean()
                //绑定数据
                fragment.bindWeather(weatherBean) {
                    //更新每个page的数据
                    fragment.pageAt(weatherData.position).updateWeather(it)
                }
                fragment.view!!.findViewById<ImageView>(R.id.icon_location).setVisible(weatherBean.isLocation)
                // Location-based entries show the located district next to the pin icon; fixed
                // cities show their regionname and hide the pin.
                if (weatherBean.isLocation) {
                    fragment.view!!.findViewById<TextView>(R.id.tv_location).setLocationText(LocationStatus.location.district, true)
                } else {
                    fragment.view!!.findViewById<TextView>(R.id.tv_location).text = weatherBean.regionname
                }
                val ybhsBeans = weatherBean.ybhs
                if (safeList(ybhsBeans).isNotEmpty()) {
                    val ybhsBean = if (safeList(ybhsBeans).isEmpty()) {
                        WeatherBean.YbhsBean()
                    } else {
                        ybhsBeans?.get(0) as WeatherBean.YbhsBean
                    }
                    var sunrise = ybhsBean.sunrise
                    var sunset = ybhsBean.sunset
                    // isNight is only rewritten when both times are present; if either is empty,
                    // the previous day/night value stays in effect.
                    if (sunrise.isNotEmpty() && sunset.isNotEmpty()) {
                        RegionRepository.isNight = !DateUtils.isDaytime(sunrise, sunset)
                    }
                }
                //更新上下滑动的状态、背景切换动画
                val pageScrollProgress = fragment.pageScroll[fragment.currentIndex] ?: 0
                fragment.view!!.findViewById<FrameLayout>(R.id.top_bar).setBackgroundColor(Color.parseColor("#379BFF"))
                fragment.updateBackground(pageScrollProgress)
                // Removing before re-posting leaves at most one pending refreshRunnable, so a
                // burst of updates within 300 ms runs it once, 300 ms after the last one.
                fragment.view!!.findViewById<LottieAnimationView>(R.id.weather_bg).removeCallbacks(fragment.refreshRunnable)
                fragment.view!!.findViewById<LottieAnimationView>(R.id.weather_bg).postDelayed(fragment.refreshRunnable, 300)
            }
        }
    }
}
