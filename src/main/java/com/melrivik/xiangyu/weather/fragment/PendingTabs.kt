package com.melrivik.xiangyu.weather.fragment

import androidx.fragment.app.Fragment
import com.melrivik.xiangyu.weather.app.WeatherApp

/*
 * TEMPORARY, until the real tabs compile; delete this file then.
 * - WeatherFragment: the weather tab is com.privovan.shunxin.weather.fragment.WeatherFragment (track
 *   tab); when it compiles, MainActivity's import points there.
 * - SettingFragment: the real one (SettingFragment.kt, still excluded) waits for the screens its rows
 *   open (AboutUsActivity, BebugActivity, PushSettingActivity, FeedBackInfoWindow, ContactUsWindow).
 */
class WeatherFragment : Fragment() {
    fun refreshWeather() {}
    fun requestLocation() = WeatherApp.appViewModel.refreshLocation()
}

class SettingFragment : Fragment()
