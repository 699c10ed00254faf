/*
 * Shows an ad material in the small-picture-with-description layout. getMediaView returns a d
 * whose label is adv_label_s4 and whose root is the root of this layout's adv_media_view.
 * showAsStyle is forwarded to the base class's media view. The close button hides the view when
 * pageType is non-empty and marks "bigfc1" to "bigfc3" closed on the WeatherApp instance.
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

class SmallPicDesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMaterialView(context, attrs, defStyleAttr) {

    /**
     * Empty by default, so until a caller sets it, close only pauses clicks and hides nothing.
     */
    var pageType: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_small_pic_des
    }

    /**
     * Built once as a property; getMediaView always hands out this same instance.
     */
    private val mediaView = object : d() {
        override fun getLabelView(): ImageView {
            return findViewById<NiceImageView>(R.id.adv_label_s4)
        }

        override fun getRoot(): View? {
            // The safe call gives null when adv_media_view is not in the layout.
            return findViewById<MediaView>(R.id.adv_media_view)?.root
        }

        override fun showAsStyle(
            style: Int,
            displayInfo: com.fenvenex.shadow.mediation.display.a_2?,
            material: j?
        ) {
            super@SmallPicDesView.getMediaView()?.showAsStyle(style, displayInfo, material)
        }
    }.also {
        // Attached from the also block, so the handler exists as soon as mediaView is initialised.
        findViewById<View>(R.id.close).setOnClickListener { view ->
            a_2.onClick(view)
            TrackMethodHook.onClick(view)
            view.setClickable(false)
            if (!pageType.isNullOrEmpty()) {
                AppUtils.setVisible(this@SmallPicDesView, false)
                // Any value outside these three leaves every closed flag as it was.
                when (pageType) {
                    "bigfc1" -> WeatherApp.Companion.getInstance().bigfc1Closed = true
                    "bigfc2" -> WeatherApp.Companion.getInstance().bigfc2Closed = true
                    "bigfc3" -> WeatherApp.Companion.getInstance().bigfc3Closed = true
                    else -> {
                    }
                }
            }
            // Runs whatever pageType was, so the button is always clickable again after 1000 ms.
            view.postDelayed(Runnable { view.setClickable(true) }, 1000)
        }
    }

    override fun getMediaView(): d {
        return mediaView
    }
}
