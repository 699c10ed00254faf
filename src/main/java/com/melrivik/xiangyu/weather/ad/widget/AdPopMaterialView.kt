/*
 * Holds the ad material and the popup's close view. setCloseView must run before setCloseClick,
 * because setCloseClick attaches its handler only to a view already set and does nothing while
 * none is set.
 */
package com.melrivik.xiangyu.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.wss.bbb.e.mediation.source.IEmbeddedMaterial

/** The ad popup's material frame: the ad is rendered into it, and its close view closes the popup. */
class AdPopMaterialView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var material: IEmbeddedMaterial? = null
    private var closeView: View? = null

    fun setAdInfo(material: IEmbeddedMaterial) {
        this.material = material
    }

    fun setCloseView(view: View) {
        closeView = view
    }

    fun setCloseClick(block: () -> Unit) {
        closeView?.setOnClickListener { block() }
    }
}
