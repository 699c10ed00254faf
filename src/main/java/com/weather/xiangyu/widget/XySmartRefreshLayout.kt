/*
 * Refresh layout that behaves exactly like CustomSmartRefreshLayout.
 */
package com.weather.xiangyu.widget

import android.content.Context
import android.util.AttributeSet
import com.privovan.shunxin.weather.widget.CustomSmartRefreshLayout

class XySmartRefreshLayout : CustomSmartRefreshLayout {

    /**
     * The one-argument form goes through the two-argument one with null attributes.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
