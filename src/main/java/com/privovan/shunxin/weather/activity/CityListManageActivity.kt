/*
 * Lists the saved cities in a RecyclerView and returns the chosen page to the caller. The list is
 * a snapshot of RegionRepository.weatherList, read again whenever the shared weather data changes
 * or a city is deleted. Row positions index both that snapshot and the repository. Picking a row,
 * using the location row or adding a city on a child screen all end in showCity, which sets the
 * result and finishes.
 */
package com.privovan.shunxin.weather.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.support.ext.toDisplayName
import app.weather.common.business.util.WeatherLook
import com.alibaba.android.arouter.launcher.ARouter
import com.melrivik.baselibrary.base.BaseActivity
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.xiangyu.weather.helper.RegionRepository
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ActivityCityListManageBinding
import com.privovan.shunxin.databinding.ItemCityList2Binding
import com.privovan.shunxin.weather.ext.appViewModel
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * The saved cities, opened from the weather tab's title: one row a city with its weather, the
 * located one marked; a tap shows that city's page. In edit mode a row's delete button removes the
 * city. Add city and the search box open the city screens; the city added there comes back as the
 * page to show. The page to show goes back to the tab as result 200 with "position".
 */
open class CityListManageActivity : BaseActivity() {
    lateinit var binding: ActivityCityListManageBinding

    /**
     * While true, rows show their delete controls instead of the weather, and tapping a row does
     * not return a city.
     */
    var isEditing = false

    /** A located city, or another one, was deleted in this edit: reported once when it ends. */
    var isLocationChecked = false
    /**
     * Set when a city other than the located one is deleted.
     */
    var isCityChecked = false

    var cityListAdapter: CityListAdapter? = null

    /**
     * The positions passed to showCity and deleteCity are indexes into this list, so its order
     * must match the repository's.
     */
    private var cities: List<WeatherBean> = emptyList()

    override fun getLayoutId(): Int = R.layout.activity_city_list_manage

    override fun initData(savedInstanceState: Bundle?) {
        // Binds the view already set as content, the first child of the content frame, instead of
        // inflating a second copy. initView and initListener rely on it, so it must come first.
        binding = ActivityCityListManageBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        initView(savedInstanceState)
        initListener()
        appViewModel().currentWeatherData.observe(this, Observer { onDataRefreshed() })
    }

    open fun initView(savedInstanceState: Bundle?) {
        binding.title.setTitleStr(getString(R.string.cities_manage))
        cities = RegionRepository.weatherList
        cityListAdapter = CityListAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = cityListAdapter
    }

    open fun initListener() {
        binding.addCity.setOnClickListener { openCityScreen("/main/CitySelectActivity") }
        binding.et.setOnClickListener { openCityScreen("/main/CitySearchActivity") }
        // Without a located city the device is located again; the tab puts that city first.
        binding.location.setOnClickListener {
            if (cities.firstOrNull()?.isLocation != true) appViewModel().refreshLocation()
            showCity(0)
        }
    }

    /** Fills the location row from the located city's row. */
    open fun bindItem(item: WeatherBean, position: Int) {
        // Open so subclasses can add their own work per row. Here only the located city's row
        // updates the location text.
        if (item.isLocation) binding.location.text = item.regionname.toDisplayName(true)
    }

    /** New weather of a city: the rows show it. */
    open fun onDataRefreshed() = showCities()

    private fun showCities() {
        cities = RegionRepository.weatherList
        cityListAdapter?.notifyDataSetChanged()
    }

    private fun openCityScreen(path: String) {
        ARouter.getInstance().build(path).navigation(this, REQUEST_ADD)
    }

    private fun showCity(position: Int) {
        // Result code 200 with the row index is what the opener reads. A back press leaves the
        // default cancelled result instead.
        setResult(200, Intent().putExtra("position", position))
        finish()
    }

    private fun deleteCity(position: Int) {
        // A stale adapter position such as -1 finds no city, so the tap does nothing.
        val city = cities.getOrNull(position) ?: return
        if (city.isLocation) isLocationChecked = true else isCityChecked = true
        // The repository deletes by the same index, then the snapshot is reread and the rows
        // redrawn.
        RegionRepository.deleteRegion(position)
        showCities()
    }

    /** A city screen added a city (result 200): it is the last page. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ADD && resultCode == 200) {
            // A missing extra or missing data falls back to the current count, the index a newly
            // appended city would take: with three cities, position 3.
            showCity(data?.getIntExtra("position", cities.size) ?: cities.size)
        }
    }

    inner class CityListAdapter : RecyclerView.Adapter<CityListAdapter.Holder>() {
        inner class Holder(val row: ItemCityList2Binding) : RecyclerView.ViewHolder(row.root)

        override fun getItemCount(): Int = cities.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemCityList2Binding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = cities[position]
            val row = holder.row
            row.tvCity.text = item.regionname.toDisplayName(item.isLocation)
            row.imgLocal.setVisible(item.isLocation)
            row.locationDistrict.setVisible(item.isLocation)
            // An empty temperature shows as blank rather than a lone degree sign.
            row.tvTemp.text = if (item.tc.isEmpty()) "" else "${item.tc}°"
            row.imgWeather.setImageResource(WeatherLook.getWeatherIconRes(item.wtid))
            row.leftWeather.setVisible(!isEditing)
            row.rightSetting.setVisible(isEditing)
            // The listeners read adapterPosition when tapped, so after a deletion shifts the rows
            // the index is the row's current one, not the one it was bound at.
            row.llBg.setOnClickListener { if (!isEditing) showCity(holder.adapterPosition) }
            row.btnDelete.setOnClickListener { deleteCity(holder.adapterPosition) }
            bindItem(item, position)
        }
    }

    companion object {
        /**
         * The city screens opened here, and the screens they open, answer under this request code.
         */
        const val REQUEST_ADD = 888
    }
}
