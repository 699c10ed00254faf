/*
 * Fills one day page from the app-wide current weather. initViews reads the page index, starts a
 * feed ad unless pure mode is on, picks that day's prediction and passes it to bindTemperature and
 * bindDescs, which subclasses may override. The feed listener stores loaded ad material in
 * adMaterial, and a later initViews resumes it. The air card's visibility follows updates from the
 * injected AirModel.
 */
package com.privovan.shunxin.weather.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.weather.common.business.util.WeatherLook
import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder
import com.melrivik.baselibrary.widget.smartlayout.listener.SmartDataListener
import com.melrivik.thirdlibrary.base.AacFragment
import com.fenvenex.shadow.mediation.g.j
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.ad.AdUtils
import com.melrivik.xiangyu.weather.ad.listener.showFeedListener
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.ext.EventReporter
import com.privovan.shunxin.databinding.ItemFifWeatherVpBinding
import com.privovan.shunxin.weather.model.AirModel
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.privovan.shunxin.weather.net.bean.AirBean
import org.koin.android.ext.android.inject

/**
 * One day page of the 15-day screen ("position" argument, an index of the city's predictions, the
 * first being yesterday): icon, weather, temperature, the description grid and, for today, the air
 * card. The subclass builds the grid and the temperature text.
 */
open class FifWeatherItemFragment : AacFragment<AirModel, ItemFifWeatherVpBinding>(0) {
    var position: Int = 0
    var adMaterial: j? = null
    override val viewModel: AirModel by inject()
    val dataBinding get() = binding

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = ItemFifWeatherVpBinding.inflate(inflater, container, false)

    override fun initViews() {
        // Without arguments, an empty Bundle is read, so position falls back to 0.
        AppUtils.safeCall { position = (arguments ?: Bundle()).getInt("position") }
        if (!EventReporter.isPureMode()) {
            // Material kept from an earlier feed load is resumed before a new ad is requested.
            adMaterial?.onResume()
            adMaterial?.resumeVideo()
            AdUtils.showFeedAd("bigdrawjmxq", activity ?: FragmentActivity(), dataBinding.advMaterialView, FeedLoadListener(this))
        }
        dataBinding.gvWeather.setSmartListener(WeatherDescListener(dataBinding.gvWeather.itemCount))
        // Before any current weather has arrived, an empty bean is used, so the page shows a
        // default prediction.
        val value = WeatherApp.appViewModel.currentWeather.value ?: CurrentWeatherBean()
        val prediction = (value.weather ?: WeatherBean()).prediction
        // An index past the end gets an empty PredictionBean: with 15 predictions, positions 0 to
        // 14 are valid, and position 15 gives size - 1 = 14 < 15.
        val predictionBean = if (AppUtils.safeList(prediction).size - 1 < position) {
            WeatherBean.PredictionBean()
        } else {
            prediction?.get(position) as WeatherBean.PredictionBean
        }
        dataBinding.weatherIcon.setImageResource(WeatherLook.getWeatherIconRes(predictionBean.wtid))
        dataBinding.weather.text = predictionBean.wt
        bindTemperature(predictionBean)
        bindDescs(predictionBean)
    }

    override fun observeData() = observeAirData()

    /** Degree signs are removed, so "25°/12°" is shown as "25/12". */
    open fun bindTemperature(bean: WeatherBean.PredictionBean) {
        dataBinding.tempInclude.temp.text = bean.tcr.replace("°", "")
    }

    open fun bindDescs(bean: WeatherBean.PredictionBean) {
        dataBinding.gvWeather.updateData(AppUtils.safeList(bean.descs))
    }

    /** Air now applies to today's page only. */
    open fun observeAirData() {
        // The received bean is not used; each air update only shows the card when position is 1,
        // which is today because index 0 is yesterday, and hides it otherwise.
        viewModel.airLiveData.safeObserve(this, Observer<AirBean> { AppUtils.setVisible(dataBinding.airLayout, position == 1) })
    }

    class FeedLoadListener(private val fragment: FifWeatherItemFragment) : showFeedListener() {
        override fun onLoad(adMaterial: j?): Boolean {
            // The material is kept on the fragment so a later initViews can resume it; this
            // listener always returns true.
            fragment.adMaterial = adMaterial
            return true
        }
    }

    /** The divider is hidden after the last cell of each row of [columns]. */
    class WeatherDescListener(private val columns: Int) : SmartDataListener() {
        override fun onBindItem(holder: SmartViewHolder, item: Any, posi: Int) {
            super.onBindItem(holder, item, posi)
            // Grid items must be DescsBean; any other type makes this cast throw
            // ClassCastException.
            val desc = item as WeatherBean.DescsBean
            // With 3 columns, positions 2, 5 and 8 give (posi + 1) % 3 == 0 and hide the divider,
            // while every other cell shows it.
            AppUtils.setVisible(holder.findView<View>(R.id.divider), (posi + 1) % columns != 0)
            holder.setText(R.id.name, desc.name)
            holder.setText(R.id.detail, desc.desc)
        }
    }
}
