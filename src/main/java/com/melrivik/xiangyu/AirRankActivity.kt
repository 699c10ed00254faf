/*
 * Adapts the parent air-quality ranking screen with a transparent title bar and transparent rows,
 * and fills the header from both ends of the ranking list. convertItem lets the parent bind each
 * row first, then clears the row background. bindHeader reads rankings through safeList. It puts
 * the first entry's city, AQI and level style on the left and the last entry's on the right.
 */
package com.melrivik.xiangyu

import android.graphics.Color
import com.alibaba.android.arouter.facade.annotation.Route
import com.privovan.shunxin.weather.net.bean.AirRankBean
import com.privovan.shunxin.weather.net.bean.AirRankBean.RankingsBean
import com.melrivik.baselibray.adapter.holder.ViewHolder
import com.melrivik.baselibrary.ext.safeList
import app.weather.common.business.util.WeatherLook

@Route(path = "/main/AirRankActivity")
class AirRankActivity : com.privovan.shunxin.weather.activity.AirRankActivity() {

    override fun convertItem(holder: ViewHolder, t: AirRankBean.RankingsBean?, position: Int) {
        super.convertItem(holder, t, position)
        // Runs after super, so the transparent color replaces any background the parent binding
        // put on the row.
        holder.getView(R.id.rl).setBackgroundColor(Color.parseColor("#00ffffff"))

    }

    override fun setupTitleBar() {
        binding.title.setTitle("全国空气质量排名", "#ffffff")

        binding.title.setTitleBgColor(
            "#00ffffff"
        )
        binding.title.setRightTvColor(
            "#ffffff"
        );

    }

    // Left side shows the first ranking entry, right side the last one
    override fun bindHeader() {
        // An empty list falls back to a fresh RankingsBean, so the left fields take its default
        // city instead of indexing into nothing.
        binding.leftName.text =rankings.safeList().let{
            if (it.isNotEmpty() && it.size-1>=0) it[0] else RankingsBean()
        }.city

        binding.rightName.text = rankings.safeList().let{
            // With five rankings the index is 4, so the right side shows the last entry. With one
            // ranking both sides show the same entry.
            val index = rankings.safeList().size-1
            if (it.isNotEmpty() && it.size-1>=index) it[index] else RankingsBean()
        }.city
        binding.leftAqi.text = "AQI " + rankings.safeList().let{
            if (it.isNotEmpty() && it.size-1>=0) it[0] else RankingsBean()
        }.aqi
        binding.rightAqi.text = "AQI " + rankings.safeList().let{
            val index = rankings.safeList().size-1
            if (it.isNotEmpty() && it.size-1>=index) it[index] else RankingsBean()
        }.aqi
        // The level style comes from the same first-entry lookup, so the left colors always match
        // the left name and AQI.
        WeatherLook.setLevelStyle(
            rankings.safeList().let{
                if (it.isNotEmpty() && it.size-1>=0) it[0] else RankingsBean()
            }.aqiLevel,
            binding.airBest
        )
        WeatherLook.setLevelStyle(
            rankings.safeList().let{
                val index = rankings.safeList().size-1
                if (it.isNotEmpty() && it.size-1>=index) it[index] else RankingsBean()
            }.aqiLevel,
            binding.airBad
        )

    }
}
