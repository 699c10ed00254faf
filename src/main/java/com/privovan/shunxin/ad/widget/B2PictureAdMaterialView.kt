/*
 * A FrameLayout kept GONE: it is hidden on creation, and loadAd, which the calendar page and
 * almanac screen call, only hides it again and ignores the slot and width.
 */
package com.privovan.shunxin.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Stand-in for the ad SDK's big-picture feed ad of the calendar screens: the SDK is absent, so
 * every load answers "no ad" and the slot stays empty and hidden.
 */
class B2PictureAdMaterialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        visibility = GONE
    }

    fun loadAd(slot: String, width: Int) {
        visibility = GONE
    }
}
