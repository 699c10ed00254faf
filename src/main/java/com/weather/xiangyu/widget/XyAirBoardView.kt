/*
 * Air quality board that takes all behaviour from BaseAirBoardView; its three constructors pass
 * their arguments unchanged to the matching super constructors.
 */
package com.weather.xiangyu.widget

import android.content.Context
import android.util.AttributeSet
import core.view.base.widget.common.BaseAirBoardView

class XyAirBoardView : BaseAirBoardView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)
}
