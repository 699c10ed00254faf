/*
 * Ties the base material view to one layout resource and swaps its media view for a wrapper. The
 * wrapper takes its label image from the ad_big_label view, found by id, while root lookup and
 * style rendering are forwarded to whatever media view the base class supplies.
 */
package com.melrivik.xiangyu.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.widget.circleimage.NiceImageView
import com.fenvenex.shadow.mediation.display.BaseMaterialView
import com.fenvenex.shadow.mediation.display.media.MediaView
import com.fenvenex.shadow.mediation.display.StyleInfo
import com.fenvenex.shadow.mediation.material.AdMaterial

class BigPictureAdMaterialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMaterialView(context, attrs, defStyleAttr) {

    /**
     * Layout resource handed to the base class through this override.
     */
    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_big_picture_ad
    }

    // Supplies its own label view and delegates the rest to the base class's media view
    private val mediaView: MediaView = object : MediaView() {
        // Not cached, so every call repeats the id lookup.
        override fun getLabelView(): ImageView {
            return findViewById<NiceImageView>(R.id.ad_big_label)
        }

        // Yields null, and showAsStyle below does nothing, when the base class supplies no media
        // view.
        override fun getRoot(): View? {
            return super@BigPictureAdMaterialView.getMediaView()?.root
        }

        override fun showAsStyle(style: Int, info: StyleInfo?, adMaterial: AdMaterial?) {
            super@BigPictureAdMaterialView.getMediaView()?.showAsStyle(style, info, adMaterial)
        }
    }

    override fun getMediaView(): MediaView {
        return mediaView
    }
}
