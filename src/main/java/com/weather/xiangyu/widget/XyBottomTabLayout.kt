/*
 * Bottom tab bar that takes all behaviour from BaseBottomTabLayout.
 */
package com.weather.xiangyu.widget

import android.content.Context
import android.util.AttributeSet
import core.view.base.widget.common.BaseBottomTabLayout

class XyBottomTabLayout : BaseBottomTabLayout {

    constructor(context: Context) : super(context)

    /**
     * attrs is non-null here and below, so any form beyond the one-argument one needs a real
     * AttributeSet.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)
}
