/*
 * Binds a list of FortyCalendarInfo days to RecyclerView cells inflated from item_forty_calendar,
 * each with a top label, a weather icon and a weather text line. replaceItems swaps the whole list
 * and redraws it. onBindViewHolder then picks each cell's background from isSelect and its label
 * from yinli, today, a holiday or a solar term. It picks the icon and colours from whether ybds is
 * present. A tap on a day whose ybds has a non-empty wtid marks that item selected and hands it to
 * the listener. The class is open, so a subclass can replace the binding while reusing the list,
 * listener and holder.
 */
package com.privovan.shunxin.weather.adapter

import org.joda.time.LocalDate

import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView

import com.privovan.shunxin.R
import com.privovan.shunxin.information.bean.FortyCalendarInfo

import app.weather.common.business.util.WeatherLook
import base.calendar.entity.CalendarDate

open class FortyCalendarAdapter() :
    RecyclerView.Adapter<FortyCalendarAdapter.FortyCalendarViewHolder>() {

    var items: MutableList<FortyCalendarInfo> = ArrayList()
    var listener: OnItemSelectListener? = null

    /**
     * Copies the elements instead of keeping list, then redraws every row since no per-item change
     * is reported.
     */
    fun replaceItems(list: List<FortyCalendarInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnItemSelectListener(listener: OnItemSelectListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FortyCalendarViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_forty_calendar, parent, false)
        return FortyCalendarViewHolder(view)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: FortyCalendarViewHolder, position: Int) {
        val itemInfo = items[position]
        if (itemInfo != null) {
            if (itemInfo.isSelect) {
                holder.itemView.setBackgroundResource(R.drawable.forty_calendar_other_bg)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.forty_calendar_other_null_bg)
            }

            // The first day of a lunar month shows the month instead of the day
            var showText = if (itemInfo.yinli != "01") itemInfo.yinli else "${itemInfo.month}月"
            // Today keeps 18, while holiday and solar-term labels lower it to 17.
            var showTextSize = 18f
            // Today's fixed label wins over a holiday, and a holiday wins over a solar term; for
            // example, a day with both shows the holiday name with every 节 removed.
            if (itemInfo.isToday) {
                showText = "今天"
                showTextSize = 18f
            } else if (itemInfo.dayOfMonth > 0) {
                // Runs only for a positive dayOfMonth; otherwise the yinli-based label stays.
                val calendarDate = CalendarDate.of(
                    LocalDate(
                        itemInfo.year,
                        itemInfo.month, itemInfo.dayOfMonth
                    )
                )
                if (!TextUtils.isEmpty(calendarDate.holiday)) {
                    showText = calendarDate.holiday.replace("节", "")
                    showTextSize = 17f
                } else if (!TextUtils.isEmpty(calendarDate.solarTerm)) {
                    showText = calendarDate.solarTerm.replace("节", "")
                    showTextSize = 17f
                }
            }

            holder.yinliView?.text = showText
            holder.yinliView?.textSize = showTextSize

            // Without ybds the icon is INVISIBLE rather than GONE, so the cell keeps its layout
            // space, and the weather text is emptied.
            val weatherBean = itemInfo.ybds
            if (weatherBean != null) {
                holder.weatherIcon?.visibility = View.VISIBLE
                holder.weatherIcon?.setImageResource(
                    WeatherLook.getWeatherIcon(
                        itemInfo.ybds.wt1id
                    )
                )
                // A yinli of "01" keeps the accent colour either way; other labels are #222222
                // with weather and grey without it.
                if (itemInfo.yinli == "01") {
                    holder.yinliView?.setTextColor(Color.parseColor("#3797FF"))
                } else {
                    holder.yinliView?.setTextColor(Color.parseColor("#222222"))
                }
                holder.nongliView?.setTextColor(Color.parseColor("#AAAAAA"))
                holder.nongliView?.text = weatherBean.wt1
            } else {
                holder.weatherIcon?.visibility = View.INVISIBLE
                holder.nongliView?.text = ""

                if (itemInfo.yinli == "01") holder.yinliView?.setTextColor(Color.parseColor("#3797FF")) else holder.yinliView?.setTextColor(
                    Color.parseColor("#AAAAAA")
                )
                holder.nongliView?.setTextColor(Color.parseColor("#AAAAAA"))
            }
        }

        // Set again on every bind and captures this position. Taps on days without ybds or with an
        // empty wtid do nothing, and selecting sets only the flag without a redraw.
        holder.itemView.setOnClickListener {
            if (itemInfo.ybds != null && !TextUtils.isEmpty(itemInfo.ybds.wtid)) {
                items[position].setSelect(true)
                listener?.onItemSelected(position, items[position])
            }
        }
    }

    interface OnItemSelectListener {
        fun onItemSelected(position: Int, bean: FortyCalendarInfo)
    }

    /**
     * Views are looked up once per holder and may be null, so binding skips any view the layout
     * lacks.
     */
    inner class FortyCalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var yinliView: TextView? = itemView.findViewById(R.id.tv_yinli)
        var nongliView: TextView? = itemView.findViewById(R.id.tv_nongli)
        var weatherIcon: ImageView? = itemView.findViewById(R.id.img_weather)
    }
}
