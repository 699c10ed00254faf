/*
 * Lays out a back icon and a title in one row; setTitle changes only the title text.
 */
package com.weather.xiangyu.widget.calendar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.privovan.shunxin.R

/** Title bar of the calendar screens: back, which closes the screen, and the title. */
class XyCalendarToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Declared above init, so it is already built when init adds it.
     */
    private val title = TextView(context).apply {
        setTextColor(context.getColor(R.color.calendar_text))
        textSize = 18f
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
        val pad = resources.getDimensionPixelSize(R.dimen.calendar_pad)
        setPadding(pad, pad, pad, pad)
        addView(ImageView(context).apply {
            setImageResource(R.drawable.build_back)
            // The as? cast gives null when the context is not an Activity, and then a tap does
            // nothing.
            setOnClickListener { (context as? Activity)?.finish() }
        })
        // Zero width with weight 1 gives the title all the width left after the icon.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = pad })
    }

    fun setTitle(text: CharSequence) {
        title.text = text
    }
}
