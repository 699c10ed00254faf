/*
 * Shows an ad material card with a people-count line beside its picture. The init block writes
 * AdUtils.getPeopleNumStr() into peopleNumView, so it relies on the base constructor having
 * already inflated getLayoutId(). The overriding MediaView takes only the label image from this
 * layout (adv_label_w) and hands the root view and style rendering to the base class's own media
 * view.
 */
package com.melrivik.xiangyu.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.ad.AdUtils
import com.melrivik.xiangyu.weather.widget.circleimage.NiceImageView
import com.fenvenex.shadow.mediation.display.BaseMaterialView
import com.fenvenex.shadow.mediation.display.DisplayConfig
import com.fenvenex.shadow.mediation.display.media.MediaView
import com.fenvenex.shadow.mediation.material.AdMaterial

/**
 * 简述描述：天气预警（图文人气）
 */
class WarnsPictureAndPeopleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMaterialView(context, attrs, defStyleAttr) {

    init {
        findViewById<TextView>(R.id.peopleNumView).apply {
            this.text = AdUtils.getPeopleNumStr()
        }
    }

    private val mediaView = object : MediaView() {
        override fun getLabelView(): ImageView {
            return findViewById<NiceImageView>(R.id.adv_label_w)
        }

        // 根视图和样式展示交给父类的 mediaView 处理
        override fun getRoot(): View? {
            // super@WarnsPictureAndPeopleView calls the base getMediaView(), not the override
            // below; calling the override would return this same object, so getRoot and
            // showAsStyle would call themselves with no end.
            return super@WarnsPictureAndPeopleView.getMediaView()?.root
        }

        override fun showAsStyle(style: Int, displayConfig: DisplayConfig?, material: AdMaterial?) {
            super@WarnsPictureAndPeopleView.getMediaView()?.showAsStyle(style, displayConfig, material)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_warns_people_picture
    }

    override fun getMediaView(): MediaView {
        return mediaView
    }
}
