package com.melrivik.xiangyu.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.widget.circleimage.NiceImageView
import com.fenvenex.shadow.mediation.display.BaseMaterialView
import com.fenvenex.shadow.mediation.display.media.MediaView
import com.fenvenex.shadow.mediation.display.StyleInfo
import com.fenvenex.shadow.mediation.material.AdMaterial

class MiddlePictureAndPeopleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMaterialView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_middle_people_picture
    }

    // Supplies its own label view and delegates the rest to the base class's media view
    private val mediaView: MediaView = object : MediaView() {
        override fun getLabelView(): ImageView {
            return findViewById<NiceImageView>(R.id.adv_label_m)
        }

        // The qualified super call is required; the unqualified override would return this wrapper
        // and recurse.
        override fun getRoot(): View? {
            return super@MiddlePictureAndPeopleView.getMediaView()?.root
        }

        override fun showAsStyle(style: Int, info: StyleInfo?, adMaterial: AdMaterial?) {
            super@MiddlePictureAndPeopleView.getMediaView()?.showAsStyle(style, info, adMaterial)
        }
    }

    override fun getMediaView(): MediaView {
        return mediaView
    }

    // The image container takes half the measured width of the action container
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This must run first so that the action container has a measured width to read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val actionContainer = findViewById<RelativeLayout>(R.id.adActionContainer)
        val actionWidth = actionContainer.measuredWidth
        val imageContainer = findViewById<FrameLayout>(R.id.adImageContainer)
        val layoutParams = imageContainer.layoutParams
        // For example, an action width of 601 px gives an image container 300 px wide, since
        // integer division rounds down.
        layoutParams.width = actionWidth / 2
        // The children are measured again so the new width applies in this pass, with no further
        // layout request.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
