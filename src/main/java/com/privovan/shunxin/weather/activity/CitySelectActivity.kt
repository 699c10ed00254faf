/*
 * Builds the add-city screen from three sources: the repository's located city, the control
 * config's hot cities and the database's provinces. Every path that adds a city ends with result
 * 200 and finish, whether the city is added here or on a screen opened from here. Child screens'
 * results are passed straight up, so the city list screen always receives the position.
 * addPickedCity below holds the add step shared by this screen and the search screen.
 */
package com.privovan.shunxin.weather.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.core.base.support.ext.toDisplayName
import com.alibaba.android.arouter.launcher.ARouter
import com.melrivik.baselibrary.adapter.BaseAdapter
import com.melrivik.baselibrary.base.BaseActivity
import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.baselibray.adapter.holder.ViewHolder
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.db.AppDatabase
import com.melrivik.xiangyu.weather.ext.controlConfig
import com.melrivik.xiangyu.weather.helper.RegionRepository
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ActivityCitySelectBinding
import yttt.YRyRTRY.TTrYRtRr.TY.TTrYRtRr.HotCityAdapter

/**
 * Adding a city: the located city, the hot cities of the control config, the provinces of the region
 * database (a province opens its cities at the second level, a city its districts at the third) and
 * the search box. The city added goes back as result 200 with its "position".
 */
open class CitySelectActivity : BaseActivity() {
    lateinit var binding: ActivityCitySelectBinding

    override fun getLayoutId(): Int = R.layout.activity_city_select

    override fun initData(savedInstanceState: Bundle?) {
        // Binds the view already set as content rather than inflating another copy.
        binding = ActivityCitySelectBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        initView(savedInstanceState)
    }

    open fun initView(savedInstanceState: Bundle?) {
        binding.title.setTitleStr(getString(R.string.cities_add))
        // Shows the located city's name when one is saved, otherwise the not-located text.
        binding.tvLocationHint.text = RegionRepository.weatherList.firstOrNull { it.isLocation }
            ?.let { it.regionname.toDisplayName(true) } ?: getString(R.string.cities_not_located)
        // Hot cities fill a four-column grid.
        binding.rvHot.layoutManager = GridLayoutManager(this, 4)
        binding.rvHot.adapter = HotCityAdapter(this, controlConfig().hot_city, R.layout.item_gv_local) { _, code, title ->
            addPickedCity(code, title)
        }
        binding.et.setOnClickListener {
            // Search opens under the same request code, so a city added there also comes back
            // through onActivityResult.
            ARouter.getInstance().build("/main/CitySearchActivity").navigation(this, CityListManageActivity.REQUEST_ADD)
        }
        AppDatabase.holder.cityDao().queryProvinces().observe(this, Observer { provinces ->
            binding.gvProvince.adapter = ProvinceAdapter(provinces.orEmpty())
        })
    }

    /** The province's cities, at the second level. */
    private fun openProvince(province: String) {
        // The province's cities are put in the app view model's cachedWeathers before the second
        // level opens with floor "2" and the province name as extras.
        AppDatabase.holder.cityDao().findByProvince(province).observe(this, Observer { cities ->
            WeatherApp.getAppViewModel().cachedWeathers = cities
            ARouter.getInstance().build("/main/City2ndActivity").withString("floor", "2").withString("city", province)
                .navigation(this, CityListManageActivity.REQUEST_ADD)
        })
    }

    /** A level below added a city: it goes back the same way. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CityListManageActivity.REQUEST_ADD && resultCode == 200) {
            // The child's Intent is passed on unchanged, so its "position" reaches the city list.
            setResult(200, data)
            finish()
        }
    }

    inner class ProvinceAdapter(provinces: List<String>) : BaseAdapter<String>(this, provinces, R.layout.item_gv_local) {
        override fun convert(holder: ViewHolder, bean: String, position: Int) {
            (holder.getView(R.id.name) as TextView).text = bean
            holder.getView(R.id.name).setOnClickListener { openProvince(bean) }
        }
    }
}

/**
 * Saves a city picked on a city screen by RegionRepository's rules and goes back with its position;
 * a refused one shows the rule's message.
 */
fun Activity.addPickedCity(code: String, name: String) {
    // A null return means the city was added; any other value is the message to show.
    val refused = RegionRepository.addRegion(code, name)
    if (refused != null) {
        AppUtils.showToast(refused)
    } else {
        // The position is the last index after the add: with four saved cities it is 3.
        setResult(200, Intent().putExtra("position", RegionRepository.regionWeathers.size - 1))
        finish()
    }
}
