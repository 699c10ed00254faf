package com.privovan.shunxin.weather.activity

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import app.weather.common.business.util.WeatherLook
import app.weather.common.business.util.DateUtils
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder
import com.melrivik.baselibrary.widget.smartlayout.listener.SmartDataListener
import com.melrivik.thirdlibrary.base.AacActivity
import com.privovan.shunxin.databinding.ActivityWeatherBinding
import com.privovan.shunxin.weather.ext.appViewModel
import com.privovan.shunxin.weather.model.AirModel
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * Today's detail of the city shown on the weather page: temperature, weather, publish time, the
 * description grid the subclass builds and the air card. With no weather loaded the content is
 * hidden.
 */
abstract class WeatherActivity : AacActivity<AirModel>() {
    override val viewModel: AirModel get() = getAirModel()
    override val binding: ActivityWeatherBinding by lazy { ActivityWeatherBinding.inflate(layoutInflater) }
    private val descList = mutableListOf<WeatherBean.DescsBean>()

    abstract fun getAirModel(): AirModel

    open fun getBackgroundColor(): String = "#ffffff"

    fun getDescList() = descList

    abstract fun bindDescItem(holder: SmartViewHolder, item: Any, position: Int)

    abstract fun loadLocationTitle()

    abstract fun loadAirQuality(it: CurrentWeatherBean)

    abstract fun buildDescList(it: CurrentWeatherBean)

    abstract fun hideContent(it: CurrentWeatherBean)

    override fun initView(savedInstanceState: Bundle?) {
        binding.root.setBackgroundColor(Color.parseColor(getBackgroundColor()))
        binding.gvWeather.setSmartListener(object : SmartDataListener() {
            override fun onBindItem(holder: SmartViewHolder, item: Any, posi: Int) = bindDescItem(holder, item, posi)
        })
    }

    override fun initObserve() = observeData()

    open fun observeData() {
        if (appViewModel().currentWeather().value == null) hideContent(CurrentWeatherBean())
        appViewModel().currentWeather().observeSafely(this, Observer { current ->
            val weather = current.weather
            if (weather == null) {
                hideContent(current)
                return@Observer
            }
            loadLocationTitle()
            binding.tempInclude.temp.text = weather.tc
            binding.weather.text = weather.wt
            binding.icon.setImageResource(WeatherLook.getWeatherIconRes(weather.wtid))
            binding.time.text = "${DateUtils.formatTime((weather.time.toLongOrNull() ?: 0L) * 1000, "HH:mm")}发布"
            binding.content.text = weather.falls?.desc.orEmpty()
            binding.des.text = "空气质量 ${weather.aqiLevel}"
            buildDescList(current)
            loadAirQuality(current)
        })
    }
}
