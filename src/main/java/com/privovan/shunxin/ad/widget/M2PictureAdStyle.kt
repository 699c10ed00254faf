/*
 * A FrameLayout that sets itself GONE when constructed, so it takes no space unless something else
 * makes it visible.
 */
package com.privovan.shunxin.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Stand-in for the ad SDK's picture ad slot of the city list: no ad, so it stays hidden.
 */
class M2PictureAdStyle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        visibility = GONE
    }
}
