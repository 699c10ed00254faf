/*
 * Adds nothing to BaseCctvView; the JvmOverloads constructor lets both layout inflation and code
 * create it.
 */
package com.weather.xiangyu.widget

import android.content.Context
import android.util.AttributeSet
import core.view.base.widget.common.cctv.BaseCctvView

class XiangYuHomeCctvView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCctvView(context, attrs, defStyleAttr)
