/*
 * Draws the values given to setData as white bars, scaled to the largest value.
 */
package com.weather.xiangyu.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Bars of the next two hours' rain, one a step, scaled to the largest value.
 */
class XyRainMapChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var values: List<Float> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun setData(rss: List<Float>) {
        values = rss
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Returns on an empty list or on a max at or below zero, so v / max never divides by zero.
        val max = values.maxOrNull() ?: return
        if (max <= 0f) return
        val step = width.toFloat() / values.size
        values.forEachIndexed { i, v ->
            val top = height - height * (v / max)
            canvas.drawRect(i * step + step * 0.2f, top, (i + 1) * step - step * 0.2f, height.toFloat(), paint)
        }
    }
}
