package com.melrivik.xiangyu.weather.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.melrivik.baselibrary.base.BaseFragment
import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder
import com.melrivik.baselibrary.widget.smartlayout.listener.SmartDataListener
import com.melrivik.baselibrary.widget.smartlayout.recycleview.SmartRecycleView
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.ad.AdUtils
import com.melrivik.xiangyu.weather.ad.listener.showFeedListener
import com.melrivik.xiangyu.weather.ad.widget.BigPictureAdMaterialView
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.helper.RegionRepository
import com.melrivik.xiangyu.weather.ext.EventReporter
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.melrivik.xiangyu.weather.widget.LunarTextView
import com.fenvenex.shadow.mediation.source.AdMaterial

class FifWeatherItemFragment : BaseFragment(){
    private var position: Int = 0
    var adMaterial: AdMaterial? = null
    override fun getLayoutId() = R.layout.item_fif_weather_vp

    override fun initView() {
        // Without a "position" argument this page shows index 0.
        AppUtils.safeCall { position = (arguments ?: Bundle()).getInt("position") }
        if (!EventReporter.isAdDisabled()) {
            // Resumes material kept from an earlier load by FeedLoadListener before a new feed ad
            // is requested.
            adMaterial?.onResume()
            adMaterial?.resumeVideo()
            AdUtils.showFeedAd(
                "bigdrawjmxq",
                activity ?: FragmentActivity(),
                requireView().findViewById<BigPictureAdMaterialView>(R.id.adv_material_view),
                FeedLoadListener(this)
            )
        }

        requireView().findViewById<SmartRecycleView>(R.id.gv_weather).smartListener = WeatherDescListener()
        var predictionBean: WeatherBean.PredictionBean? = null
        val value = WeatherApp.getApp().weatherLiveData.value ?: CurrentWeatherBean()
        val prediction = (value.weather ?: WeatherBean()).prediction
        // An empty list or an out-of-range position gives an empty PredictionBean. For example,
        // with 3 items, position 3 gives 3 - 1 < 3, so the fallback is used.
        if (AppUtils.safeList(prediction).isEmpty() || AppUtils.safeList(prediction).size - 1 < position) {
            predictionBean = WeatherBean.PredictionBean()
        } else {
            predictionBean = prediction?.get(position) as WeatherBean.PredictionBean
        }
        requireView().findViewById<ImageView>(R.id.weather_icon).setImageResource(RegionRepository.getWeatherIcon(predictionBean!!.wtid))
        requireView().findViewById<SmartRecycleView>(R.id.gv_weather).updateData(AppUtils.safeList(predictionBean.descs))
        // Degree signs are removed, so "25°" is shown as "25".
        requireView().findViewById<LunarTextView>(R.id.temp).text = (predictionBean.tcr ?: "").replace("°", "")
        requireView().findViewById<TextView>(R.id.weather).text = predictionBean.wt.toString()
    }

    /**
     * Keeps the loaded material on the fragment so the next initView can resume it.
     */
    class FeedLoadListener(private val fragment: FifWeatherItemFragment) : showFeedListener() {
        override fun onLoad(adMaterial: AdMaterial?): Boolean {
            fragment.adMaterial = adMaterial
            return true
        }
    }

    class WeatherDescListener : SmartDataListener() {
        override fun onBindItem(holder: SmartViewHolder, item: Any, posi: Int) {
            super.onBindItem(holder, item, posi)
            // Every item must be a DescsBeanX, or this cast throws.
            val desc = item as WeatherBean.PredictionBean.DescsBeanX
            val divider = holder.findView<View>(R.id.divider)
            // The divider is hidden only at positions 1, 3 and 5, and shown at 0, 2, 4 and from 6
            // on.
            AppUtils.setVisible(divider, posi != 1 && posi != 3 && posi != 5)
            holder.setText(R.id.name,desc.name)
            holder.setText(R.id.detail, desc.desc).setImageResource(R.id.icon, RegionRepository.getDescIcon(desc.name))
        }
    }

}
