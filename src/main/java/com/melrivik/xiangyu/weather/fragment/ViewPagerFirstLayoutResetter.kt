/*
 * On attach, uses reflection to set a ViewPager's private mFirstLayout field to false. Other views
 * are ignored, a reflection failure only prints a stack trace, and detaching does nothing.
 */
package com.melrivik.xiangyu.weather.fragment

import android.view.View

import androidx.viewpager.widget.ViewPager

// 附加到窗口时通过反射把 ViewPager 的 mFirstLayout 置为 false
internal class ViewPagerFirstLayoutResetter : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        if (view is ViewPager) {
            try {
                val field = view.javaClass.getDeclaredField("mFirstLayout")
                field.isAccessible = true
                field.setBoolean(view, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
    }
}
