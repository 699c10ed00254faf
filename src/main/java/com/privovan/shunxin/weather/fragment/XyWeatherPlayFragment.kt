/*
 * Builds its view once from the position argument and the app-wide current weather, falling back
 * to an empty WeatherBean when none is loaded.
 */
package com.privovan.shunxin.weather.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melrivik.baselibrary.ext.safeGet
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.FragmentWeatherPlayBinding
import com.privovan.shunxin.weather.ext.appViewModel
import com.privovan.shunxin.weather.net.bean.WeatherBean
import app.core.base.support.ext.toDisplayName

/**
 * A page of the listen screen: the current city's weather on one day, position 0 today and 1
 * tomorrow (forecast entries 1 and 2, as the spoken text reads entry 1 as today).
 */
class XyWeatherPlayFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWeatherPlayBinding.inflate(inflater, container, false)
        // Throws unless the fragment was created through newInstance or otherwise given arguments.
        val position = requireArguments().getInt("position")
        val weather = appViewModel().currentWeather().value?.weather ?: WeatherBean()
        // Position 0 reads entry 1, and position 1 reads entry 2.
        val day = weather.ybds.safeGet<WeatherBean.YbdsBean>(position + 1)
        binding.tvCity.text = weather.regionname.toDisplayName(weather.isLocation)
        // Every position other than 0 is labelled tomorrow.
        binding.tvDay.setText(if (position == 0) R.string.tab_today else R.string.tab_tomorrow)
        binding.tvWeather.text = day.wtd
        // For example, tcn 18 and tcd 26 show as 18°~26°.
        binding.tvTemp.text = "${day.tcn}°~${day.tcd}°"
        return binding.root
    }

    companion object {
        fun newInstance(position: Int) = XyWeatherPlayFragment().apply {
            // Kept in the arguments, so the position survives the fragment being recreated.
            arguments = Bundle().apply { putInt("position", position) }
        }
    }
}
