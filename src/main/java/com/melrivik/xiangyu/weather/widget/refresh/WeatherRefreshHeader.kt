package com.melrivik.xiangyu.weather.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.scwang.smart.refresh.layout.a.d
import com.scwang.smart.refresh.layout.a.e
import com.scwang.smart.refresh.layout.a.f
import com.scwang.smart.refresh.layout.b.b_2
import com.scwang.smart.refresh.layout.b.c

/**
*下拉刷新头
 */
class WeatherRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), d {
    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): c {
        return c.bAq
    }

    /**
     * Colours passed in are ignored.
     */
    override fun setPrimaryColors(vararg colors: Int) {

    }

    /**
     * This and the callbacks after it have empty bodies, so their arguments have no effect on this
     * header.
     */
    override fun c(percent: Float, offset: Int, height: Int) {

    }

    override fun a(isDragging: Boolean, percent: Float, headerHeight: Int, offset: Int, bottomHeight: Int) {
    }

    override fun a(kernel: e, headerHeight: Int, extendHeight: Int) {

    }

    override fun qo(): Boolean {
        return false
    }

    /**
     * Returns a fixed 100 whether or not the refresh succeeded.
     */
    override fun a(layout: f, success: Boolean): Int {
        return 100
    }

    override fun a(layout: f, oldState: b_2, newState: b_2) {

    }

    override fun a(layout: f, height: Int, maxDragHeight: Int) {

    }

    override fun b(layout: f, height: Int, maxDragHeight: Int) {

    }

}
