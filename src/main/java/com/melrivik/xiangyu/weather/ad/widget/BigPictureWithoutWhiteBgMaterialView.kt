/*
 * Supplies a layout resource without the white background to the base material view and overrides
 * getMediaView with a wrapper object. That wrapper resolves the label from adv_label_big3 by id
 * and otherwise forwards root access and showAsStyle calls to the media view obtained from the
 * base class, if there is one.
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

class BigPictureWithoutWhiteBgMaterialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMaterialView(context, attrs, defStyleAttr) {

    /**
     * Reported to the base class in place of its own layout choice.
     */
    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_big_picture_no_wbg
    }

    // Supplies its own label view and delegates the rest to the base class's media view
    private val mediaView: MediaView = object : MediaView() {
        // Found by id each time it is asked for, never cached.
        override fun getLabelView(): ImageView {
            return findViewById<NiceImageView>(R.id.adv_label_big3)
        }

        // Gives null, and the style call below becomes a no-op, if the base class returns no media
        // view.
        override fun getRoot(): View? {
            return super@BigPictureWithoutWhiteBgMaterialView.getMediaView()?.root
        }

        override fun showAsStyle(style: Int, info: StyleInfo?, adMaterial: AdMaterial?) {
            super@BigPictureWithoutWhiteBgMaterialView.getMediaView()?.showAsStyle(style, info, adMaterial)
        }
    }

    override fun getMediaView(): MediaView {
        return mediaView
    }
}
