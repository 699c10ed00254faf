/*
 * Shows a grid of cities or regions to pick from when adding a weather location, with the "floor"
 * intent extra choosing the list and the label shown. At floor "3" a click saves the region
 * through RegionRepository. At other floors a click queries the city DAO for that city's regions,
 * then either saves the city or opens another instance of this activity at floor "3". A save sets
 * result 200 and finishes, and a child's 200 result is passed up so each level closes in turn.
 */
package com.privovan.shunxin.weather.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bytedance.applog.c.a_2
import com.melrivik.baselibrary.adapter.BaseAdapter
import com.melrivik.baselibrary.base.BaseActivity
import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.baselibray.adapter.holder.ViewHolder
import com.melrivik.thirdlibrary.widget.shapview.ShapeView
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.helper.RegionRepository
import com.melrivik.xiangyu.weather.db.AppDatabase
import com.melrivik.xiangyu.weather.db.entity.CityEntity
import com.melrivik.xiangyu.weather.ext.EventReporter
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.prefaceio.tracker.TrackMethodHook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class City2ndActivity : BaseActivity() {
    /**
     * The adapter and its listener are inner classes, so they read this value. "2" selects
     * cachedWeathers, "3" shows region names and saves on click, and any other value lists
     * cachedCities.
     */
    private var floor: String = "0"
    override fun getLayoutId(): Int = R.layout.activity_city2nd


    override fun initData(savedInstanceState: Bundle?) {
        initTitle("添加城市")
        AppUtils.runWhenReady {
            // A missing extra keeps the current value, so floor stays "0" unless the caller sets
            // it.
            floor = intent.getStringExtra("floor") ?: floor
            findViewById<TextView>(R.id.city).text = intent.getStringExtra("city")
        }
        // toMutableList gives the adapter its own list, so the adapter does not hold the cached
        // list object itself.
        if (floor == "2") {
            findViewById<GridView>(R.id.gv).adapter =
                CityGridAdapter(this, AppUtils.nonNullList(WeatherApp.getAppViewModel().cachedWeathers).toMutableList(), R.layout.item_gv_local)

        } else{
            findViewById<GridView>(R.id.gv).adapter =
                CityGridAdapter(this, AppUtils.nonNullList(WeatherApp.getAppViewModel().cachedCities).toMutableList(), R.layout.item_gv_local)
        }

    }

    inner class CityGridAdapter(context: Context, datas: List<CityEntity>, layoutId: Int) :
        BaseAdapter<CityEntity>(context, datas, layoutId) {
        override fun convert(holder: ViewHolder, bean: CityEntity, position: Int) {
            val tvName = holder.getView(R.id.name) as ShapeView
            // At floor "3" cells show the region name, otherwise the city name. The click branch
            // below uses the same floor check.
            tvName.text = if (floor == "3") bean.regionName else bean.cityName

            // highlight cities that were already added
            val added = RegionRepository.regionWeathers.any { it.regioncode == bean.code }
            // A region already in RegionRepository gets blue text and a light background; a
            // recycled cell of another region gets the layout's own back.
            if (added) {
                tvName.setTextColor(Color.parseColor("#FF2BB5FF"))
                val config = tvName.config
                config.bgColor = Color.parseColor("#FFEAF7FF")
                tvName.applyConfig(config)
            } else {
                tvName.setTextColor(ContextCompat.getColorStateList(tvName.context, R.color.cities_item_text))
                tvName.setBackgroundResource(R.drawable.cities_item_bg)
            }
            // Reports the cell with code 4 and the same name the cell shows. A null name is sent
            // as the text "null".
            EventReporter.track(tvName, 4, if (floor == "3") bean.regionName.toString() else bean.cityName.toString())
            // Each bind sets a new listener with a 1000 ms click lockout.
            tvName.setOnClickListener(CityClickListener(tvName, 1000L, this, bean))
        }

        inner class CityClickListener(
            private val targetView: View,
            private val interval: Long,
            private val adapter: CityGridAdapter,
            private val city: CityEntity
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                // click tracking hooks
                a_2.onClick(v)
                TrackMethodHook.onClick(v)
                // Locks the view at once; the postDelayed at the end unlocks it after the interval
                // on every branch, even while the database query below is still pending.
                v.isClickable = false
                if (floor == "3") {
                    val added = RegionRepository.regionWeathers.any { it.regioncode == city.code }
                    if (added) {
                        AppUtils.showToast("当前城市已添加")
                    } else {
                        // The cap check compares the count with 9 for equality.
                        if (RegionRepository.regionWeathers.size == 9) {
                            AppUtils.showToast("最多只能添加9个城市")
                        } else {
                            // The bean carries only code, name and the current time. The caller
                            // receives result 200 after the save.
                            val weatherBean = WeatherBean()
                            weatherBean.regioncode = city.code.toString()
                            weatherBean.regionname = city.regionName.toString()
                            weatherBean.refreshTime = System.currentTimeMillis()
                            RegionRepository.saveRegion(weatherBean)
                            setResult(200, intent);
                            finish()
                        }
                    }
                } else {
                    // observe must run on the main thread. The observer is bound to this
                    // activity's lifecycle and runs again on each emission of the query.
                    lifecycleScope.launch(Dispatchers.Main) {
                        AppDatabase.holder.cityDao().findByCityName(city.cityName.toString()).observe(this@City2ndActivity, Observer { list ->
                            WeatherApp.getAppViewModel().cachedCities =
                                AppUtils.nonNullList(list).distinctBy { it.regionName }.toMutableList()
                            val regionEntities = ArrayList<CityEntity>()
                            AppUtils.nonNullList(WeatherApp.getAppViewModel().cachedCities).forEach {
                                // Rows named like the city itself are skipped. For example, city
                                // "A" with rows "A", "B" and "C" leaves B and C, so the next level
                                // opens. A city with only the row "A" is added directly.
                                if (it.regionName != city.cityName) {
                                    regionEntities.add(it)
                                }
                            }
                            // no sub-regions left: add the city directly, otherwise open the next level
                            if (regionEntities.isEmpty()) {
                                val added =
                                    RegionRepository.regionWeathers.any { it.regioncode == city.code }
                                if (added) {
                                    AppUtils.showToast("当前城市已添加")
                                } else {
                                    if (RegionRepository.regionWeathers.size == 9) {
                                        AppUtils.showToast("最多只能添加9个城市")
                                    } else {
                                        val weatherBean = WeatherBean()
                                        weatherBean.regioncode = city.code.toString()
                                        weatherBean.regionname = city.regionName.toString()
                                        weatherBean.refreshTime = System.currentTimeMillis()
                                        RegionRepository.saveRegion(weatherBean)
                                        setResult(200, intent);
                                        finish()
                                    }
                                }
                            } else {
                                // The child reads "city" for its title, and floor "3" makes it
                                // list cachedCities, which was set just above.
                                val intent = Intent()
                                intent.putExtra("city", city.cityName)
                                intent.putExtra("floor", "3")
                                intent.setClass(this@City2ndActivity, City2ndActivity::class.java)
                                startActivityForResult(intent, CityListManageActivity.REQUEST_ADD)
                            }
                        })
                    }
                }


                // re-enable clicks after the interval
                v.postDelayed({
                    v.isClickable = true
                }, interval)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes a finished add up the stack. position is the last index of regionWeathers, so
        // with 4 saved regions it is 3. The value is written onto this activity's own intent
        // before finishing.
        if (requestCode == CityListManageActivity.REQUEST_ADD && resultCode == 200) {
            intent.putExtra("position", RegionRepository.regionWeathers.size - 1);
            setResult(200, intent)
            finish()
        }
    }


}
