/*
 * Builds a centred column with a spinner over one line of white text on a solid background. The
 * text starts as a "locating" message, and setTip swaps it. The companion's two texts are the ones
 * to pass once location succeeds or fails.
 */
package com.melrivik.xiangyu.weather.page

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.melrivik.baselibrary.widget.BaseLoadingView

/**
 * The first-run page shown over the main screen while the device is located and its city's
 * weather is loaded.
 */
class WeatherLocationLoadingPage(context: Context) : BaseLoadingView(context) {
    companion object {
        fun successText() = "定位成功，正在加载天气"
        fun failText() = "定位失败，请开启定位权限后重试"
    }

    /**
     * setTip replaces this starting text, and nothing here puts it back.
     */
    private val tip = TextView(context).apply {
        text = "正在定位..."
        textSize = 16f
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    init {
        setBackgroundColor(Color.parseColor("#417EFF"))
        // The column's own gravity only centres the spinner and text across its width; the layout
        // params below centre the whole column in the page.
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(ProgressBar(context))
            addView(tip)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun setTip(tip: String) {
        this.tip.text = tip
    }
}
