/*
 * A FrameLayout that makes itself GONE as it is created, so it takes no space wherever it is
 * inflated.
 */
package com.privovan.shunxin.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Stand-in for the ad SDK's banner under the city header: no ad, so it stays hidden.
 */
class AdvBannerMaterialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        visibility = GONE
    }
}
