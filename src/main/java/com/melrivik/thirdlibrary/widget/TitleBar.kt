/*
 * Builds its row in code: back arrow, title filling the free width, right-hand text, and a hidden
 * share icon. All are 48 dp tall and the top is padded by the status bar height. Colour setters
 * take strings that Color.parseColor must read, or it throws IllegalArgumentException. setTitle,
 * setTitleStrColor and setTitleText all end in setTitleText, which also tints the arrow.
 */
package com.melrivik.thirdlibrary.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melrivik.baselibrary.utils.StatusBarUtil
import com.melrivik.xiangyu.R

/**
 * A screen's title bar: a back arrow that closes the screen, the title, and a text action on the right.
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val back = ImageView(context)
    private val title = TextView(context)
    private val rightTv = TextView(context)
    private val share = ImageView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        // Drawn under the transparent status bar.
        setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0)
        // 48 dp in pixels; at density 3 that gives 144 px, and padding of a quarter (36 px) on
        // each side leaves a 72 px icon.
        val size = (48 * resources.displayMetrics.density).toInt()
        back.setImageResource(R.drawable.build_back)
        back.setPadding(size / 4, size / 4, size / 4, size / 4)
        // Only closes the screen when the context is itself an Activity; otherwise the tap does
        // nothing.
        back.setOnClickListener { (context as? Activity)?.finish() }
        title.textSize = 17f
        title.setTextColor(Color.parseColor("#222222"))
        title.gravity = Gravity.CENTER
        rightTv.setTextColor(Color.parseColor("#222222"))
        rightTv.setPadding(0, 0, size / 4, 0)
        addView(back, LayoutParams(size, size))
        // Width 0 with weight 1 makes the title take all the width the fixed-size views leave.
        addView(title, LayoutParams(0, size, 1f))
        addView(rightTv, LayoutParams(LayoutParams.WRAP_CONTENT, size))
        // A right-hand icon that a screen may show (some reuse it as a back button).
        share.id = R.id.share
        share.visibility = GONE
        share.setPadding(size / 4, size / 4, size / 4, size / 4)
        addView(share, LayoutParams(size, size))
    }

    fun setTitleStr(text: String) {
        title.text = text
    }

    fun setRightTvStr(text: String) {
        rightTv.text = text
    }

    fun setRightTvClick(onClick: () -> Unit) {
        rightTv.setOnClickListener { onClick() }
    }

    /**
     * color defaults to the title's starting dark grey.
     */
    fun setTitle(text: String, color: String = "#222222") = setTitleText(text, color)

    /** The title and its colour, which the back arrow takes too. */
    fun setTitleText(text: String, color: String) {
        title.text = text
        title.setTextColor(Color.parseColor(color))
        back.setColorFilter(Color.parseColor(color))
    }

    fun setTitleStrColor(text: String, color: String) = setTitleText(text, color)

    fun setTitleBgColor(color: String) = setBackgroundColor(Color.parseColor(color))

    fun setRightTvColor(color: String) = rightTv.setTextColor(Color.parseColor(color))

    /** An icon before the title, such as the located region's mark. */
    fun setTitleIcon(res: Int) = title.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)

    /**
     * INVISIBLE, not GONE, keeps the arrow's 48 dp, so the title does not shift when the arrow is
     * hidden.
     */
    fun setShowBack(show: Boolean) {
        back.visibility = if (show) VISIBLE else INVISIBLE
    }
}
