/*
 * Shows the inherited FifWeatherActivity pager with its own page fragments, row styling and title.
 * Each page is an XyFifWeatherItemFragment that receives its index as the "position" argument.
 * convertHolder styles the row at currentPosition as selected and every other row as unselected.
 * updateTitle builds the title from the current weather held in weatherViewModel.
 */
package com.melrivik.xiangyu

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder
import com.privovan.shunxin.weather.activity.FifWeatherActivity
import com.privovan.shunxin.weather.fragment.XyFifWeatherItemFragment
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherBean
import shared.weather.core.app.util.buildTitleText
import shared.weather.core.app.util.weatherViewModel

@Route(path = "/main/FitWeatherActivity")
class FitWeatherActivity : FifWeatherActivity() {
    override fun createFragment(position: Int): Fragment {
        return XyFifWeatherItemFragment().apply {
            arguments = Bundle().apply {
                // Passed in the arguments Bundle, which Android keeps when the system recreates
                // the fragment.
                putInt("position", position)
            }
        }
    }

    override fun convertHolder(holder: SmartViewHolder, item: Any, position: Int) {
        super.convertHolder(holder, item, position)
        // With currentPosition 2, row 2 gets the tag, #333333 text and a 16dp time, and every
        // other row gets the gray 14dp style. Each row is restyled either way, so recycled holders
        // keep no stale look.
        if(currentPosition == position){
            holder.visible(R.id.tag, View.VISIBLE).textColor(R.id.time, Color.parseColor("#333333"))
                .textColor(R.id.date, Color.parseColor("#333333")).textSize(R.id.time, TypedValue.COMPLEX_UNIT_DIP, 16f)
        }else{
            holder.visible(R.id.tag, View.GONE).textColor(R.id.time, Color.parseColor("#999999"))
                .textColor(R.id.date, Color.parseColor("#999999")).textSize(R.id.time, TypedValue.COMPLEX_UNIT_DIP, 14f)
        }
    }

    /**
     * Does not call super, so this fully replaces the inherited title logic.
     */
    override fun updateTitle() {
        // Each null level falls back to a default bean, so a title is built even before
        // currentWeather has a value.
        binding.title.setTitleStrColor(
            ((weatherViewModel.currentWeather.value ?: CurrentWeatherBean()).weather
                ?: WeatherBean()).regionname.buildTitleText(
                ((weatherViewModel.currentWeather.value ?: CurrentWeatherBean()).weather
                    ?: WeatherBean()).isLocation
            ), "#333333"
        )
        // Fully transparent: the leading 00 is the alpha in #AARRGGBB.
        binding.title.setTitleBgColor("#00000000")
        // The location icon is set only when the current city is a location city; no icon call is
        // made otherwise.
        if(((weatherViewModel.currentWeather.value ?: CurrentWeatherBean()).weather
                ?: WeatherBean()).isLocation){
            binding.title.setTitleIcon(R.mipmap.icon_location_black)
        }
    }

}
