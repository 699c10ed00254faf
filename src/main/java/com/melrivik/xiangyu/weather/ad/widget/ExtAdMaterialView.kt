/*
 * Abstract material view that adds an open setAdInfo entry point for passing ad material to
 * subclasses.
 */
package com.melrivik.xiangyu.weather.ad.widget

import android.content.Context
import android.util.AttributeSet

import com.fenvenex.shadow.mediation.display.BaseMaterialView
import com.fenvenex.shadow.mediation.material.AdMaterial

abstract class ExtAdMaterialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMaterialView(context, attrs, defStyleAttr) {

    /**
     * Ignores the material, which may be null, unless a subclass overrides it.
     */
    open fun setAdInfo(mAdMaterial: AdMaterial?) {}
}
