/*
 * Displays one month page of the 40-day calendar from the list stored by setPageData, which must
 * be called before the view is created because onViewCreated is the only place the list is read.
 * onViewCreated asks the subclass for an adapter, hooks its selection callback to the detail text,
 * puts the adapter in the grid and only then loads the list.
 */
package com.privovan.shunxin.weather.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovan.shunxin.R
import com.privovan.shunxin.information.bean.FortyCalendarInfo
import com.privovan.shunxin.weather.adapter.FortyCalendarAdapter

/**
 * One month of the 40-day calendar, a week a row. A day with weather, when tapped, is the only one
 * selected and its forecast shows under the month.
 */
abstract class FortyCalendarFragment : Fragment() {
    private var pageData: List<FortyCalendarInfo> = emptyList()

    abstract fun createAdapter(): FortyCalendarAdapter

    fun setPageData(data: List<FortyCalendarInfo>) {
        pageData = data
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_forty_calendar, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = createAdapter()
        val detail = view.findViewById<TextView>(R.id.day_detail)
        adapter.setOnItemSelectListener(object : FortyCalendarAdapter.OnItemSelectListener {
            override fun onItemSelected(position: Int, bean: FortyCalendarInfo) {
                // The identity check leaves only the tapped bean selected, even if another cell
                // holds equal values.
                adapter.items.forEach { it.isSelect = it === bean }
                adapter.notifyDataSetChanged()
                detail.text = "${bean.month}月${bean.dayOfMonth}日  ${bean.ybds.wt}  ${bean.ybds.tcn}~${bean.ybds.tcd}°"
            }
        })
        view.findViewById<RecyclerView>(R.id.calendar).apply {
            // Seven columns give one week per row, matching the leading blanks FortyWeatherModel
            // adds before each month's first day.
            layoutManager = GridLayoutManager(context, 7)
            this.adapter = adapter
        }
        adapter.replaceItems(pageData)
    }
}
