/*
 * Builds two label-and-text rows in code and writes a YjData row's yi and ji into them.
 */
package com.weather.xiangyu.widget.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.melrivik.baselibrary.ext.orDefault
import com.melrivik.baselibrary.ext.orNew
import com.privovan.shunxin.R
import weather.app.main.db.almanac.YjData

/** What the day is good for (宜) and bad for (忌); "无" when the almanac has nothing for it. */
class XyAlmanacYiJiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * row() adds each row to this layout and hands back its text view, so yi sits above ji and
     * setData writes straight into them.
     */
    val yi = row(R.string.calendar_yi, R.color.calendar_yi)
    val ji = row(R.string.calendar_ji, R.color.calendar_ji)

    init {
        orientation = VERTICAL
    }

    private fun row(label: Int, color: Int): TextView {
        val pad = resources.getDimensionPixelSize(R.dimen.calendar_pad)
        // Vertical padding is half the horizontal padding, so the two rows sit closer together
        // than their side margins.
        val row = LinearLayout(context).apply { setPadding(pad, pad / 2, pad, pad / 2) }
        row.addView(TextView(context).apply {
            setText(label)
            textSize = 18f
            setTextColor(context.getColor(color))
        })
        val text = TextView(context).apply {
            textSize = 15f
            setTextColor(context.getColor(R.color.calendar_text))
            setPadding(pad, 0, 0, 0)
        }
        row.addView(text)
        addView(row)
        return text
    }

    fun setData(almanac: YjData?) {
        // almanac may be null; orNew and orDefault supply the fallback, and each field falls back
        // on its own.
        yi.text = almanac.orNew().yi.orDefault("无")
        ji.text = almanac.orNew().ji.orDefault("无")
    }
}
