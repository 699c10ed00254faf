/*
 * Pairs the base material view with the no-background layout resource and exposes a wrapping media
 * view instead of the inherited one. Only the label lookup is local, reading adv_label_big2 by id;
 * getRoot and showAsStyle pass straight through to the base class's media view when it exists.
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

class BigPictureNoBgMaterialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMaterialView(context, attrs, defStyleAttr) {

    /**
     * Resource id the base class receives through this override.
     */
    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_big_picture_no_bg
    }

    // Supplies its own label view and delegates the rest to the base class's media view
    private val mediaView: MediaView = object : MediaView() {
        // The lookup runs on each call rather than being stored.
        override fun getLabelView(): ImageView {
            return findViewById<NiceImageView>(R.id.adv_label_big2)
        }

        // Null when the base class has no media view, in which case showAsStyle is skipped too.
        override fun getRoot(): View? {
            return super@BigPictureNoBgMaterialView.getMediaView()?.root
        }

        override fun showAsStyle(style: Int, info: StyleInfo?, adMaterial: AdMaterial?) {
            super@BigPictureNoBgMaterialView.getMediaView()?.showAsStyle(style, info, adMaterial)
        }
    }

    override fun getMediaView(): MediaView {
        return mediaView
    }
}
