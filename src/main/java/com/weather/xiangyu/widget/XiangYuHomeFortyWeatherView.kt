/*
 * Forty-day home card that first refreshes its lock style, then hides itself when a description is
 * missing, or shows both texts with commas turned into line breaks.
 */
package com.weather.xiangyu.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.privovan.shunxin.weather.widget.weather.HomeFortyWeatherView
import com.melrivik.baselibrary.ext.setVisible
import core.view.base.widget.weather.lock.DisplayStyle

class XiangYuHomeFortyWeatherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HomeFortyWeatherView(context, attrs, defStyleAttr) {

    override fun updateWeatherDesc(rssDesc: String?, tcDesc: String?) {
        // The DisplayStyle lock state is applied before visibility is decided, so it is set even
        // when the card ends up hidden.
        with(DisplayStyle) {
            setLockState(currentLockState().toLockState())
        }
        // Null and empty count the same, and one missing text hides the whole card.
        if (TextUtils.isEmpty(rssDesc) || TextUtils.isEmpty(tcDesc)) {
            setVisible(false)
        } else {
            setVisible(true)
            // Example: "rain,dry" is shown as two lines, rain and dry.
            binding.tvFortyRain.text = rssDesc?.replace(",", "\n")
            binding.tvFortyTemp.text = tcDesc?.replace(",", "\n")
        }
    }
}
