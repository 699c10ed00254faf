/*
 * Adapts the shared weather detail screen. It builds the grid of detail items from the current
 * weather, shows the region title, and requests air quality, which is drawn when its live data
 * emits. Current weather is read from DetailScreenData. Missing beans are replaced by empty
 * defaults, so null fields fall through to placeholders.
 */
package com.melrivik.xiangyu

import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder
import com.privovan.shunxin.weather.model.AirModel
import com.privovan.shunxin.weather.net.bean.AirBean
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.melrivik.baselibrary.ext.safeList
import com.melrivik.baselibrary.ext.orDefault
import com.melrivik.baselibrary.ext.setVisible
import core.business.logic.app.helper.DetailScreenData
import org.koin.android.ext.android.inject

@Route(path = "/main/WeatherActivity")
class WeatherActivity : com.privovan.shunxin.weather.activity.WeatherActivity() {
    /**
     * An alpha of 00 makes the background fully transparent.
     */
    override fun getBackgroundColor(): String = "#00ffffff"

    override fun bindDescItem(holder: SmartViewHolder, item: Any, position: Int) {
        item as WeatherBean.DescsBean
        val count = binding.gvWeather.itemCount
        val divider = holder.findView<View>(R.id.divider)
        // Hides the divider at every position whose index plus one is a multiple of count; for
        // example, a count of 3 hides positions 2 and 5.
        divider.setVisible((position + 1) % count != 0)
        holder.setText(R.id.name, item.name)
        holder.setText(R.id.detail, item.desc.orDefault("--"))
    }

    /**
     * The location icon is set only for a located city, while the title text is always set.
     */
    override fun loadLocationTitle() {
        ((DetailScreenData.getAppData().currentWeather().value ?: CurrentWeatherBean()).weather ?: WeatherBean())
            .apply {
                if (isLocation) {
                    binding.title.setTitleIcon(R.mipmap.icon_location2)
                }
            }
        val current = DetailScreenData.getAppData().currentWeather().value ?: CurrentWeatherBean()
        val weather = current.weather ?: WeatherBean()
        binding.title.setTitleText(DetailScreenData.formatRegionName(weather.regionname, weather.isLocation),"#333333")

    }

    override fun loadAirQuality(it: CurrentWeatherBean) {
        // Air data arrives later, through the live data observed in observeData.
        binding.des.visibility = View.GONE
        getAirModel().loadAir((it.weather ?: WeatherBean()).isLocation,(it.weather ?: WeatherBean()).regioncode)
    }

    override fun buildDescList(it: CurrentWeatherBean) {
        // After the inserts below, the final order is feels-like, wind, humidity, the remaining
        // descs, sunrise and then sunset, because each later item goes to index 0.
        getDescList().clear()
        // Wind and sunrise/sunset entries are rebuilt below, and the air quality entry is dropped.
        getDescList().addAll(((it.weather ?: WeatherBean()).homeDetail ?: WeatherBean.HomeDetailBean()).descs.safeList().filterNot {
            it.name == "风向风力" || it.name == "日出日落" || it.name == "空气质量"
        })
        val sunRise = WeatherBean.DescsBean().apply {
            name = "日出"
            val ybhs = (it.weather ?: WeatherBean()).ybhs
            // Uses the first forecast entry when the list is non-empty; otherwise it takes the
            // sunrise of an empty bean.
            desc = (if (!ybhs.safeList().isEmpty() && ybhs.safeList().size - 1 >= 0)
                ybhs?.get(0) as WeatherBean.YbhsBean
            else WeatherBean.YbhsBean()).sunrise
        }
        val sunEnd = WeatherBean.DescsBean().apply {
            name = "日落"
            val ybhs = (it.weather ?: WeatherBean()).ybhs
            desc = (if (!ybhs.safeList().isEmpty() && ybhs.safeList().size - 1 >= 0)
                ybhs?.get(0) as WeatherBean.YbhsBean
            else WeatherBean.YbhsBean()).sunset
        }
        getDescList().add(sunRise)
        getDescList().add(sunEnd)

        WeatherBean.DescsBean().apply {
            name = "湿度"
            desc = ((it.weather ?: WeatherBean()).homeDetail ?: WeatherBean.HomeDetailBean()).rh.orDefault("--")
        }.let {
            getDescList().add(0, it)
        }

        //风向风力
        WeatherBean.DescsBean().apply {
            // A null wind direction becomes an empty label.
            name = (it.weather ?: WeatherBean()).wdir ?: ""
            desc = (it.weather ?: WeatherBean()).ws
        }.let {
            getDescList().add(0, it)
        }
        WeatherBean.DescsBean().apply {
            name = "体感"
            // A missing value shows as --°.
            desc = "${((it.weather ?: WeatherBean()).homeDetail ?: WeatherBean.HomeDetailBean()).stc.orDefault("--")}°"
        }.let {
            getDescList().add(0, it)
        }
        binding.gvWeather.updateData(getDescList())
    }

    override fun observeData() {
        super.observeData()
        // Each emission rebinds the air layout with the model's extra info, with this activity
        // passed as the owner.
        getAirModel().getAirLiveData().observeSafely(this, Observer<AirBean> { bean ->
            binding.airLayout.bindData(bean, getAirModel().getExtraInfo())
        })
    }

    override fun hideContent(it: CurrentWeatherBean) {
        binding.content.visibility = View.GONE
    }
    /**
     * Resolved from Koin on the first getAirModel call and reused afterwards.
     */
    private val airModelLazy: Lazy<AirModel> = inject<AirModel>()
    override fun getAirModel(): AirModel = airModelLazy.value
}
