/*
 * Reuses FortyCalendarAdapter's list, listener and holders but binds a plainer cell. The label is
 * yinli, or the month number when yinli is "01", with no today, holiday or solar-term override and
 * no text colour or size changes. Background, weather icon, weather text and the tap rule match
 * the parent's binding.
 */
package com.privovan.shunxin.weather.adapter

import android.os.Build
import android.text.TextUtils
import android.view.View

import androidx.annotation.RequiresApi

import com.privovan.shunxin.R

import app.weather.common.business.util.WeatherLook

class XyFortyCalendarAdapter : FortyCalendarAdapter() {

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: FortyCalendarViewHolder, position: Int) {
        val itemInfo = items[position]
        if (itemInfo != null) {
            if (itemInfo.isSelect) {
                holder.itemView.setBackgroundResource(R.drawable.forty_calendar_other_bg)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.forty_calendar_other_null_bg)
            }

            // Colour and size are never set here, so they stay as the layout defines them.
            val showText = if (itemInfo.yinli != "01") itemInfo.yinli else "${itemInfo.month}月"
            holder.yinliView?.text = showText

            val weatherBean = itemInfo.ybds
            if (weatherBean != null) {
                holder.weatherIcon?.visibility = View.VISIBLE
                holder.weatherIcon?.setImageResource(
                    WeatherLook.getWeatherIcon(
                        itemInfo.ybds.wt1id
                    )
                )
                holder.nongliView?.text = weatherBean.wt1
            } else {
                holder.weatherIcon?.visibility = View.INVISIBLE
                holder.nongliView?.text = ""
            }
        }

        // Same rule as the parent: only a day with ybds and a non-empty wtid is marked selected
        // and reported.
        holder.itemView.setOnClickListener {
            if (itemInfo.ybds != null && !TextUtils.isEmpty(itemInfo.ybds.wtid)) {
                items[position].setSelect(true)
                listener?.onItemSelected(position, items[position])
            }
        }
    }
}
