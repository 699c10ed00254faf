/*
 * Searches as the text changes. Each edit trims the text, stops observing the previous query and
 * clears the grid. For non-empty text it then observes a new database query and shows the results
 * in a fresh adapter.
 */
package com.privovan.shunxin.weather.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.melrivik.baselibrary.adapter.BaseAdapter
import com.melrivik.baselibrary.base.BaseActivity
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.baselibray.adapter.holder.ViewHolder
import com.melrivik.thirdlibrary.widget.TitleBar
import com.melrivik.xiangyu.weather.db.AppDatabase
import com.melrivik.xiangyu.weather.db.entity.CityEntity
import com.privovan.shunxin.R

/**
 * Finds regions of the region database whose name holds the text typed; a tap adds the region and
 * goes back as result 200 with its "position". A search that finds nothing shows the empty text.
 */
open class CitySearchActivity : BaseActivity() {
    /**
     * Kept so the next search can stop observing it; otherwise an older query's results could
     * replace newer ones.
     */
    private var results: LiveData<List<CityEntity>>? = null

    override fun getLayoutId(): Int = R.layout.activity_city_search

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TitleBar>(R.id.title).setTitleStr(getString(R.string.cities_search))
        findViewById<EditText>(R.id.et).doAfterTextChanged { search(it.toString().trim()) }
    }

    private fun search(name: String) {
        results?.removeObservers(this)
        val grid = findViewById<GridView>(R.id.gv)
        val empty = findViewById<TextView>(R.id.tv_empty)
        grid.adapter = null
        empty.setVisible(false)
        // Text that is empty after trimming leaves the grid cleared and the empty text hidden, and
        // no query runs.
        if (name.isEmpty()) return
        // The text is wrapped in % on both sides, so typing " Hang " queries "%Hang%".
        results = AppDatabase.holder.cityDao().queryCity("%$name%").also {
            it.observe(this, Observer { found ->
                empty.setVisible(found.isNullOrEmpty())
                grid.adapter = ResultAdapter(found.orEmpty())
            })
        }
    }

    inner class ResultAdapter(found: List<CityEntity>) : BaseAdapter<CityEntity>(this, found, R.layout.item_gv_local) {
        override fun convert(holder: ViewHolder, bean: CityEntity, position: Int) {
            (holder.getView(R.id.name) as TextView).text = bean.regionName
            holder.getView(R.id.name).setOnClickListener { addPickedCity(bean.code, bean.regionName.orEmpty()) }
        }
    }
}
