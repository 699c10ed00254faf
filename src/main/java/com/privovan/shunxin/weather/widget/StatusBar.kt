/*
 * Takes the width the parent offers and sets its height to the status bar's, whatever height the
 * layout asks for.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.melrivik.baselibrary.utils.StatusBarUtil

/** A blank as tall as the system status bar, so a full-screen page starts below it. */
class StatusBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), StatusBarUtil.getStatusBarHeight(context))
    }
}
