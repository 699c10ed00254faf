/*
 * Shows a rainfall summary from a FortyWeatherBean: a title, a description and a list of daily
 * forecast rows. The layout binding is inflated into this ConstraintLayout at construction, and
 * its list gets a ForecastItemBinder that fills each row. setData picks which ybds entries become
 * rows from the rss flag of the falls entry at the same index.
 */
package com.weather.xiangyu.widget.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrivik.thirdlibrary.widget.smartlayout.adapter.SmartViewHolder
import com.melrivik.xiangyu.R
import com.privovan.shunxin.databinding.LayoutXyRainfallTrendViewBinding
import com.privovan.shunxin.weather.net.bean.FortyWeatherBean
import java.util.HashMap
import core.common.kit.ext.orEmptyList
import core.common.kit.ext.setVisible
import core.common.kit.list.smart.adapter.SmartItemBinder
import app.weather.common.business.util.WeatherLook
import app.weather.common.business.util.DateUtils

/**
 * 降雨量趋势ui封装类。
 */
open class XyRainfallTrendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {
    
    /**
     * Declared before the init block, so it is already inflated and attached when initRecycleView
     * reads binding.recycleView.
     */
    private val binding = LayoutXyRainfallTrendViewBinding.inflate(
        LayoutInflater.from(
            context
        ), this, true
    )
    
    init {
        initRecycleView()
    }
    
    private fun initRecycleView() {
        
        
        binding.recycleView.setSmartListener(ForecastItemBinder())
    }
    
    /**
     * 设置降雨描述与逐日预报列表
     */
    fun setData(data: FortyWeatherBean) {
        // With no falls entries the call returns before touching any view, so the earlier title,
        // description and rows stay as they were.
        if (data.falls.isNullOrEmpty()) return
        
        //大标题
        if (TextUtils.isEmpty(data.rssDesc)) {
            binding.tvDay.setVisible(false)
        } else {
            binding.tvDay.text = data.rssDesc
            binding.tvDay.setVisible(true)
    
			// Longer titles get a smaller size: a 6-character rssDesc is drawn at 22dip, and a
			// 5-character one at 26dip.
			val size = if ((data.rssDesc?.length ?: 0) > 5) {
				22f
			} else {
				26f
			}
			binding.tvDay.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP,
				size
			)
			
		}
		
		// An empty full description hides the text view.
		if (TextUtils.isEmpty(data.rssFullDesc)) {
			binding.tvDescribe.setVisible(false)
		} else {
			binding.tvDescribe.text = data.rssFullDesc
		}
		
		val dataList = ArrayList<FortyWeatherBean.YbdsBean>()
        // Rows are matched by falls index, not by a running count: if falls[0].rss is "0" and
        // falls[1].rss is "1", the only row uses ybds[1].
        data.falls?.forEachIndexed { index, item ->
			
			if (item.rss == "1" || item.rss == "2") {
				// If ybds is empty or shorter than falls, an empty bean fills the row. For
				// example, with 5 falls and 3 ybds, index 4 gets a blank item.
				val element = if (!data.ybds.orEmptyList()
                        .isNotEmpty() || data.ybds.orEmptyList().size - 1 < index
				) {
					FortyWeatherBean.YbdsBean()
				} else {
                    data.ybds?.get(index) as FortyWeatherBean.YbdsBean
				}
				dataList.add(element)
			}
			
		}
		binding.recycleView.setItems(dataList)
	}
	
	class ForecastItemBinder : SmartItemBinder() {
		
		override fun bindItem(holder: SmartViewHolder, item: Any, position: Int) {
			super.bindItem(holder, item, position)
			
			// Each fct is parsed as yyyy-MM-dd and shown both as a DateUtils.getChineseWeekday
			// label and as MM/dd, next to the icon for wtid, the wt text and a tcn°~tcd° range.
			val itemBean = item as FortyWeatherBean.YbdsBean
			holder.setText(
				R.id.tv_week, DateUtils.getChineseWeekday(
					DateUtils.parseMillis(
						itemBean.fct, "yyyy-MM-dd"
					)
				)
			).setText(
				R.id.tv_day, DateUtils.formatMillis(
					DateUtils.parseMillis(
						itemBean.fct, "yyyy-MM-dd"
					), "MM/dd"
				)
			).setImageResource(
				R.id.im_weather_icon, WeatherLook.getWeatherIcon(
					itemBean.wtid, false
				)
			).setText(
				R.id.tv_weather, itemBean.wt
			).setText(R.id.tv_temp, itemBean.tcn + "°~" + itemBean.tcd + "°")
		}
		
	}
	
	open fun clearCache() {
		viewCache?.clear()
	}
	
	/**
	 * Same lazy id-to-view cache as the other widgets; it is open, so a subclass can replace it
	 * together with clearCache.
	 */
	open fun getCachedView(id: Int): View? {
		if (viewCache == null) {
			viewCache = HashMap()
		}
		return viewCache!![id] ?: findViewById<View>(id).also { viewCache!![id] = it }
	}
	
    private var viewCache: HashMap<Int, View?>? = null
    
}
