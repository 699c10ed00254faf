/*
 * Life-index row for the home screen that inflates its own layout and attaches a LifeSmartListener
 * once when created. Each setLife call refills one list owned by the view with up to four entries
 * and hands that list to the inner life view.
 */
package com.weather.xiangyu.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.privovan.shunxin.databinding.LayoutXyHomeWeatherLifeViewBinding
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.melrivik.baselibrary.ext.orEmptyList
import core.view.base.widget.listener.LifeSmartListener

class XiangYuHomeLifeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * The same list instance is cleared and refilled in place, never replaced.
     */
    var lifeData = arrayListOf<WeatherBean.LifesBean>()

    val binding = LayoutXyHomeWeatherLifeViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initListeners()
    }

    /**
     * This empties the list last passed to binding.life, so setLife must run again to fill it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifeData.clear()
    }

    /**
     * Clearing first makes repeated calls replace entries rather than append them, and a null
     * lifes list gives an empty row. With six entries, subList(0, 4) keeps indexes 0 to 3.
     */
    fun setLife(weather: WeatherBean) {
        lifeData.clear()
        // Show at most four life entries
        if (weather.lifes.orEmptyList().size > 4) {
            lifeData.addAll(weather.lifes.orEmptyList().subList(0, 4))
        } else {
            lifeData.addAll(weather.lifes.orEmptyList())
        }
        binding.life.updateData(lifeData)
    }

    fun initListeners() {
        binding.life.setSmartListener(LifeSmartListener())
    }
}
