/*
 * Shows an ad material in the small-picture layout. Unlike the icon variants, its media view's
 * root is this layout's adv_media_view itself rather than a base-class view. The d object is built
 * in a property initializer, and its also block attaches the close handler. Close hides the view
 * when pageType is non-empty and sets a WeatherApp flag for "bigfc1" to "bigfc3". showAsStyle
 * still forwards to the base class's media view.
 */
package com.melrivik.xiangyu.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bytedance.applog.c.a_2
import com.melrivik.baselibrary.util.AppUtils
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.widget.circleimage.NiceImageView
import com.prefaceio.tracker.TrackMethodHook
import com.fenvenex.shadow.mediation.display.BaseMaterialView
import com.fenvenex.shadow.mediation.display.MediaView
import com.fenvenex.shadow.mediation.display.a.d
import com.fenvenex.shadow.mediation.g.j

class SmallMaterialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMaterialView(context, attrs, defStyleAttr) {

    /**
     * Read only inside the close handler at tap time, so later assignments take effect on the next
     * tap.
     */
    var pageType: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_small_pic
    }

    /**
     * Property initializers run in declaration order, so this object and its also block run once
     * during construction.
     */
    private val mediaView = object : d() {
        override fun getLabelView(): ImageView {
            return findViewById<NiceImageView>(R.id.adv_label_s3)
        }

        // Returns the MediaView found in this layout, or null if the layout has none.
        override fun getRoot(): View? {
            return findViewById<MediaView>(R.id.adv_media_view)
        }

        override fun showAsStyle(
            style: Int,
            displayInfo: com.fenvenex.shadow.mediation.display.a_2?,
            material: j?
        ) {
            super@SmallMaterialView.getMediaView()?.showAsStyle(style, displayInfo, material)
        }
    }.also {
        // Clicking is off from the tap until 1000 ms later, so repeated taps in that window are
        // ignored.
        findViewById<View>(R.id.close).setOnClickListener { view ->
            a_2.onClick(view)
            TrackMethodHook.onClick(view)
            view.setClickable(false)
            if (!pageType.isNullOrEmpty()) {
                AppUtils.setVisible(this@SmallMaterialView, false)
                // Unrecognised non-empty values have already hidden the view above and change no
                // flag.
                when (pageType) {
                    "bigfc1" -> WeatherApp.Companion.getInstance().bigfc1Closed = true
                    "bigfc2" -> WeatherApp.Companion.getInstance().bigfc2Closed = true
                    "bigfc3" -> WeatherApp.Companion.getInstance().bigfc3Closed = true
                    else -> {
                    }
                }
            }
            view.postDelayed(Runnable { view.setClickable(true) }, 1000)
        }
    }

    override fun getMediaView(): d {
        return mediaView
    }
}
