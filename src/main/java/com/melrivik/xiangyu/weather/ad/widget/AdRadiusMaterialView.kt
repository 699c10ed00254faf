/*
 * Abstract subclass of the mediation library's material view whose only addition is a protected
 * hook for subclasses.
 */
package com.melrivik.xiangyu.weather.ad.widget

import android.content.Context
import android.util.AttributeSet

import com.fenvenex.shadow.mediation.display.BaseMaterialView

abstract class AdRadiusMaterialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseMaterialView(context, attrs, defStyleAttr) {

    /**
     * Empty by default, so subclasses need not override it.
     */
    protected open fun setLabelRightRadius() {

    }
}
