/*
 * Shows an ad material in the small-icon layout with a close button. getMediaView returns an
 * anonymous d that uses this layout's adv_label_s2 image as its label. It leaves root lookup and
 * showAsStyle to the media view of BaseMaterialView. Tapping close hides the view only when
 * pageType is non-empty, and for three known values it also sets a closed flag on the WeatherApp
 * instance.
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
import com.fenvenex.shadow.mediation.display.a.d
import com.fenvenex.shadow.mediation.g.j

class SmallIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : BaseMaterialView(context, attrs, defStyleAttr) {

    /**
     * Has no initializer and is assigned in init, after the close listener is attached.
     */
    private val mediaView: d
    var pageType: String? = ""

    init {
        // The button is disabled for 1000 ms after each tap. For example, taps at 0 ms and 400 ms
        // run this logic once, and a tap at 1100 ms runs it again.
        findViewById<View>(R.id.close).setOnClickListener { view ->
            a_2.onClick(view)
            TrackMethodHook.onClick(view)
            view.setClickable(false)
            if (!pageType.isNullOrEmpty()) {
                AppUtils.setVisible(this@SmallIconView, false)
                // Each recognised value sets its own flag, and other values record nothing. The
                // view is already hidden at this point whatever the value.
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
        // If the base media view is null, getRoot gives null and showAsStyle is skipped without
        // error.
        mediaView = object : d() {
            override fun getLabelView(): ImageView {
                return findViewById<NiceImageView>(R.id.adv_label_s2)
            }

            override fun getRoot(): View? {
                return super@SmallIconView.getMediaView()?.root
            }

            override fun showAsStyle(
                style: Int,
                displayInfo: com.fenvenex.shadow.mediation.display.a_2?,
                material: j?
            ) {
                super@SmallIconView.getMediaView()?.showAsStyle(style, displayInfo, material)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_small_icon
    }

    override fun getMediaView(): d {
        return mediaView
    }
}
