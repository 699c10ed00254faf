/*
 * Shows the top weather summary (warnings, air quality, typhoon badge, temperature, wind, UV and
 * humidity) and sends taps on those areas to their routes. setWeatherDate fills the inflated
 * binding from a WeatherBean and then calls startSpeakIfStale. startSpeakIfStale plays the speak
 * animation at most once per local day for each region. That daily check shares KvStore entries
 * keyed by the current region name with the speak click handler. When the window's visibility
 * changes, the warning view is paused or resumed.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.privovan.shunxin.databinding.LayoutWeatherTopBinding
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherBean

import app.kit.utils.KvStore

import com.melrivik.baselibrary.ext.listOrEmpty
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.baselibrary.ext.runSafely

import com.melrivik.xiangyu.weather.ext.reportEvent
import com.melrivik.xiangyu.weather.ext.clickWithEvent
import com.privovan.shunxin.weather.ext.appViewModel

import app.weather.common.business.util.WeatherLook
import app.weather.common.business.util.DateUtils
import app.feature.main.common.config.AdSlotIds

import com.alibaba.android.arouter.launcher.ARouter

class WeatherTopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * RelativeLayout; it is declared before init, so it exists when the listeners are bound.
     */
    val binding: LayoutWeatherTopBinding = LayoutWeatherTopBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )

    init {
        initClickListeners()
    }

    private fun initClickListeners() {
        // Sends the warning view's currentIndex, read at tap time, as the index extra.
        binding.warns.clickWithEvent(AdSlotIds.TrackEvent.warnClick()) {
            ARouter.getInstance().build("/main/HighAlertActivity").withInt("index", binding.warns.currentIndex)
                .navigation()
        }
        binding.tvAir.clickWithEvent(AdSlotIds.TrackEvent.airClick(),OpenAirPageAction)
        binding.rlTemp.clickWithEvent(AdSlotIds.TrackEvent.weatherClick(),OpenWeatherAction)
        binding.llCloud.clickWithEvent(AdSlotIds.TrackEvent.weatherClick(),OpenWeatherDetailAction)
        binding.typhoon.clickWithEvent(AdSlotIds.TrackEvent.typhoonClick()) { OpenTyphoonAction() }
        binding.speak.clickWithEvent(AdSlotIds.TrackEvent.speakClick()) {
            ARouter.getInstance().build("/main/ListenWeatherActivity").withInt("from_where", 0).navigation()
            // Stamps the current time under the region name, which is the key startSpeakIfStale
            // reads, so auto-play is skipped for the rest of that local day; then the animation is
            // stopped and rewound.
            KvStore.put(
                ((appViewModel().currentWeather().value ?: CurrentWeatherBean()).weather
                    ?: WeatherBean()).regionname,
                System.currentTimeMillis()
            )
            binding.speak.pauseAnimation()
            binding.speak.progress = 0f
        }
    }


    /**
     * Returns early when there is no region name, because the name is the KvStore key.
     */
    fun startSpeakIfStale() {
        if (TextUtils.isEmpty(((appViewModel().currentWeather().value ?: CurrentWeatherBean()).weather
                ?: WeatherBean()).regionname)) {
            return
        }
        val lastSpeakTime = KvStore.getLong(
            ((appViewModel().currentWeather().value ?: CurrentWeatherBean()).weather
                ?: WeatherBean()).regionname, 0L
        )
        // Example: a stamp from yesterday, or the default 0 when nothing is stored, is not the
        // same local day, so the animation plays if the view is attached and the time is stamped;
        // a second call later that day finds the same day and does nothing.
        if (!DateUtils.isSameLocalDay(lastSpeakTime, System.currentTimeMillis()) && isAttachedToWindow) {
            binding.speak.playAnimation()
            KvStore.put(
                ((appViewModel().currentWeather().value ?: CurrentWeatherBean()).weather
                    ?: WeatherBean()).regionname,
                System.currentTimeMillis()
            )
        }
    }

    fun setWeatherDate(weatherBean: WeatherBean) {
        setWarnsAlert(weatherBean)
        //污染
        if (weatherBean.aqi.isNotEmpty() && weatherBean.aqi != "0") {
            reportEvent(AdSlotIds.TrackEvent.airShow())
        }
        //台风
        if (weatherBean.typhoon == "1") {
            reportEvent(AdSlotIds.TrackEvent.typhoonShow())
            binding.typhoon.setVisible(true)
        } else {
            binding.typhoon.setVisible(false)
        }
        binding.tvAir.setShape(
            bgColor = WeatherLook.AqiLevel.aqiBgColor(weatherBean.aqiLevel)
        )
        binding.tvAir.text = "  ${weatherBean.aqi}  ${weatherBean.aqiLevel}"
        binding.tvAir.setVisible(weatherBean.aqi.isNotEmpty() && weatherBean.aqi != "0")
        binding.temp.text = weatherBean.tc
        binding.weather.text = weatherBean.wt
        binding.cloud.text = weatherBean.wdir
        binding.sun.text = weatherBean.uvlv
        binding.tvWeight.text = "湿度"
        binding.tvSun.text = "紫外线"
        binding.cloudLevel.text = weatherBean.ws
        binding.weight.text = weatherBean.rh + "%"
        // Runs after every field is filled, so each data refresh can trigger the daily speak
        // animation.
        startSpeakIfStale()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            binding.warns.resume()
        } else {
            binding.warns.pause()
        }
    }

    /**
     * 设置告警
     */
    private fun setWarnsAlert(weatherBean: WeatherBean) {
        runSafely {
            var warnList = listOrEmpty(weatherBean.warns)
            // Keeps only the first four warnings; subList returns a view of the original list.
            if (warnList.size > 4) {
                warnList = warnList.subList(0, 4)
            }
            binding.warns.setVisible(warnList.isNotEmpty())
            if (warnList.isNotEmpty()) reportEvent(AdSlotIds.TrackEvent.warnShow())
            if (warnList.isNotEmpty()) binding.warns.setData(warnList)
        }
    }


    fun onLayoutReserved() {}
}
