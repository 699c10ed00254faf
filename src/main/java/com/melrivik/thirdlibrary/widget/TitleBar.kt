package com.melrivik.thirdlibrary.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.melrivik.baselibrary.utils.ImageTinter
import com.melrivik.xiangyu.R

/**
 * A screen's title bar (the build_title_bar layout): a back arrow that closes the screen, the title,
 * and the bar's background.
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.build_title_bar, this, true)
        findViewById<View>(R.id.back).setOnClickListener { (context as? Activity)?.finish() }
    }

    /** The title and its colour, which the back arrow takes too. */
    fun setTitleText(text: String, color: String) {
        findViewById<TextView>(R.id.tv_title).text = text
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor(color))
        ImageTinter.tint(findViewById<ImageView>(R.id.back), color)
    }

    fun setTitleBgColor(color: String) {
        findViewById<View>(R.id.ll_topbar).setBackgroundColor(Color.parseColor(color))
    }

    fun setShowBack(show: Boolean) {
        findViewById<View>(R.id.back).visibility = if (show) View.VISIBLE else View.GONE
    }
}
