/*
 * Shows an ad material in the small-icon-with-description layout and adds a close button that can
 * dismiss it. getMediaView returns this class's own d subclass. That subclass takes the label
 * image from this layout and passes root lookup and showAsStyle through to the base class's media
 * view. pageType is set from outside and read only when close is tapped, so it may change at any
 * time before then.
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

class SmallIconDesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMaterialView(context, attrs, defStyleAttr) {

    /**
     * With null or empty, tapping close leaves the view on screen. Any other value hides it.
     */
    var pageType: String? = ""

    private val mediaView: d

    init {
        // The click is reported to both trackers first. Clicking is then switched off and restored
        // 1000 ms later, so a second tap within that second does nothing.
        findViewById<View>(R.id.close).setOnClickListener { view ->
            a_2.onClick(view)
            TrackMethodHook.onClick(view)
            view.setClickable(false)
            if (!pageType.isNullOrEmpty()) {
                AppUtils.setVisible(this@SmallIconDesView, false)
                // Only "bigfc1" to "bigfc3" record the close on the WeatherApp instance. Any other
                // non-empty value just hides the view.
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

        // Only the label view comes from this layout. If the base class has no media view, getRoot
        // returns null and showAsStyle does nothing.
        mediaView = object : d() {
            override fun getLabelView(): ImageView {
                return findViewById<NiceImageView>(R.id.label_s1)
            }

            override fun getRoot(): View? {
                return super@SmallIconDesView.getMediaView()?.root
            }

            override fun showAsStyle(
                style: Int,
                displayInfo: com.fenvenex.shadow.mediation.display.a_2?,
                material: j?
            ) {
                super@SmallIconDesView.getMediaView()?.showAsStyle(style, displayInfo, material)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_small_icon_des
    }

    override fun getMediaView(): d {
        return mediaView
    }

}
