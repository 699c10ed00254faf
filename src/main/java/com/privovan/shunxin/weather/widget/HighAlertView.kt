/*
 * Shows one warning's type as text on an orange chip and, between resume and pause, steps through
 * the list on a runnable that posts itself again. setData swaps the list and starts again at the
 * first warning without touching the timer.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.melrivik.thirdlibrary.widget.shapview.ShapeView
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * Warning chip: shows one warning at a time and, while resumed, moves to the next every 3 s.
 */
class HighAlertView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : ShapeView(context, attrs, defStyleAttr) {

    private var warns: List<WeatherBean.Warns> = emptyList()
    var currentIndex = 0
        private set
    private var playing = false
    /**
     * Stops the chain when paused or when there are fewer than two warnings; otherwise it shows
     * the next warning and posts itself again.
     */
    private val next = Runnable {
        if (playing && warns.size >= 2) {
            // Wraps around: with three warnings, index 2 goes back to 0.
            currentIndex = (currentIndex + 1) % warns.size
            show()
            schedule()
        }
    }

    init {
        setTextColor(Color.WHITE)
        setPadding(24, 6, 24, 6)
        setShape(bgColor = Color.parseColor("#FFF57C00"))
    }

    fun setData(list: List<WeatherBean.Warns>) {
        warns = list
        currentIndex = 0
        show()
    }

    private fun show() {
        val type = warns.getOrNull(currentIndex)?.type ?: return
        // Short types get the suffix, e.g. "暴雨" becomes "暴雨预警".
        text = if (type.length <= 2) type + "预警" else type
    }

    private fun schedule() {
        // Removing first keeps a single pending post, however often resume is called.
        removeCallbacks(next)
        postDelayed(next, 3000)
    }

    fun resume() {
        playing = true
        schedule()
    }

    fun pause() {
        playing = false
        removeCallbacks(next)
    }
}
