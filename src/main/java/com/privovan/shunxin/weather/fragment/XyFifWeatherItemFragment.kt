/*
 * Builds the content of a day page in the forecast pager: bindDescs fills the gvWeather grid of
 * detail tiles, bindTemperature writes the temperature range, and observeAirData redraws the air
 * layout. When position is 1, the tiles come from the app-wide current weather, and a loadAir
 * request is issued for that weather's region. Otherwise, the tiles come from the given
 * PredictionBean. Both paths drop the wind, sunrise/sunset and air quality tiles of the source
 * list and add rebuilt tiles in their place.
 */
package com.privovan.shunxin.weather.fragment

import androidx.lifecycle.Observer

import com.privovan.shunxin.weather.net.bean.AirBean
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherBean

import com.melrivik.xiangyu.weather.app.WeatherApp.Companion.getAppModel
import com.melrivik.baselibrary.ext.orDefault
import com.melrivik.baselibrary.ext.safeList

class XyFifWeatherItemFragment : FifWeatherItemFragment() {
    override fun bindDescs(bean: WeatherBean.PredictionBean) {
        val weatherList = mutableListOf<WeatherBean.DescsBean>()

        // Resulting tile order here is feels-like, wind, humidity, the filtered source tiles,
        // sunrise, sunset, because the last three tiles built are each inserted at index 0.
        if (position == 1) {
            // 当天
            val currentWeather = getAppModel().currentWeather.value ?: CurrentWeatherBean()

            viewModel.loadAir((currentWeather.weather ?: WeatherBean()).isLocation, (currentWeather.weather ?: WeatherBean()).regioncode)

            val homeDetail = (currentWeather.weather ?: WeatherBean()).homeDetail ?: WeatherBean.HomeDetailBean()
            // The wind, sunrise/sunset and air quality tiles are removed; wind, sunrise and sunset
            // are rebuilt below as separate tiles from other fields.
            val descs = homeDetail.descs.safeList().filter { it.name != "风向风力" && it.name != "日出日落" && it.name != "空气质量" }
            weatherList.addAll(descs)

            val sunrise = WeatherBean.DescsBean()
            sunrise.name = "日出"
            val sunriseYbhs = (currentWeather.weather ?: WeatherBean()).ybhs
            // Sunrise and sunset both read the first entry of ybhs; an empty list yields a blank
            // YbhsBean.
            val sunriseHour = if (sunriseYbhs.safeList().isEmpty()) {
                WeatherBean.YbhsBean()
            } else {
                val index = sunriseYbhs.safeList().size - 1
                if (index >= 0) {
                    sunriseYbhs?.get(0) as WeatherBean.YbhsBean
                } else {
                    WeatherBean.YbhsBean()
                }
            }
            sunrise.desc = sunriseHour.sunrise
            val sunset = WeatherBean.DescsBean()
            sunset.name = "日落"
            val sunsetYbhs = (currentWeather.weather ?: WeatherBean()).ybhs
            val sunsetHour = if (sunsetYbhs.safeList().isEmpty()) {
                WeatherBean.YbhsBean()
            } else {
                val index = sunsetYbhs.safeList().size - 1
                if (index >= 0) {
                    sunsetYbhs?.get(0) as WeatherBean.YbhsBean
                } else {
                    WeatherBean.YbhsBean()
                }
            }
            sunset.desc = sunsetHour.sunset

            weatherList.add(sunrise)
            weatherList.add(sunset)

            val humidity = WeatherBean.DescsBean()
            humidity.name = "湿度"
            humidity.desc = ((currentWeather.weather ?: WeatherBean()).homeDetail ?: WeatherBean.HomeDetailBean()).rh.orDefault("--")
            weatherList.add(0, humidity)

            val wind = WeatherBean.DescsBean()
            wind.name = (currentWeather.weather ?: WeatherBean()).wdir.orEmpty()
            wind.desc = (currentWeather.weather ?: WeatherBean()).ws
            weatherList.add(0, wind)

            val sensation = WeatherBean.DescsBean()
            sensation.name = "体感"
            // With stc of "21" the tile reads "21°"; the degree sign is appended to the fallback
            // value as well.
            sensation.desc = ((currentWeather.weather ?: WeatherBean()).homeDetail ?: WeatherBean.HomeDetailBean()).stc.orDefault("--") + '°'
            weatherList.add(0, sensation)

            dataBinding.gvWeather.updateData(weatherList)
        } else {
            val descs =
                bean.descs.safeList().filter { it.name != "风向风力" && it.name != "日出日落" && it.name != "空气质量" }
            weatherList.addAll(descs)
            val sunDesc =
                bean.descs.safeList().filter { it.name == "日出日落" }.let { if (it.safeList().isEmpty()) WeatherBean.DescsBean() else it[0] }
            // The combined value is split on "/": "06:10/18:30" gives sunrise "06:10" and sunset
            // "18:30"; without a slash, sunset stays empty.
            val sunTimes = sunDesc.desc.orEmpty().split("/")
            val sunrise = WeatherBean.DescsBean().apply {
                name = "日出"
                desc = if (sunTimes.safeList().isEmpty()) "" else sunTimes[0]
            }
            val sunSet = WeatherBean.DescsBean().apply {
                name = "日落"
                desc = if (sunTimes.safeList().size <= 1) "" else sunTimes[1]
            }
            weatherList.add(sunrise)
            weatherList.add(sunSet)

            val wind = WeatherBean.DescsBean()
            wind.name = bean.wdir.orEmpty()
            wind.desc = bean.ws
            weatherList.add(0, wind)

            val air = WeatherBean.DescsBean()
            air.name = bean.aqiLevel
            air.desc = bean.aqi
            // Resulting order here is air quality, wind, the filtered tiles, sunrise, sunset.
            weatherList.add(0, air)

            dataBinding.gvWeather.updateData(weatherList)
        }
    }

    override fun bindTemperature(bean: WeatherBean.PredictionBean) {
        // Degree signs are stripped and the two parts swapped, so tcr "12°/25°" becomes "25~12"; a
        // value without a slash, such as "12", gives "~12".
        val tempRangeText = bean.tcr.orEmpty().replace("°", "")
        val temps = tempRangeText.split("/")
        dataBinding.tempInclude.temp.text =
            "${if (temps.safeList().size <= 1) "" else temps[1]}~${if (temps.safeList().size <= 0) "" else temps[0]}"
    }

    override fun observeAirData() {
        super.observeAirData()
        // Redraws airLayout with each AirBean emitted by airLiveData, using the view model's
        // current regionCode.
        viewModel.airLiveData.safeObserve(this, Observer<AirBean> {
            dataBinding.airLayout.bindAir(it, viewModel.regionCode)
        })
    }
}
