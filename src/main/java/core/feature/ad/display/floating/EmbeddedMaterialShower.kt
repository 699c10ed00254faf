/*
 * Builds a pop view and renders the material into it with the top activity as context. It then
 * lays the view over that activity's content and removes it later. show() adds views, so it must
 * run on the main thread.
 */
package core.feature.ad.display.floating

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melrivik.xiangyu.weather.ad.widget.AdPopMaterialView
import com.melrivik.thirdlibrary.utils.ActivityManageTools
import com.wss.bbb.e.display.MaterialViewSpec
import com.wss.bbb.e.display.WssRenderUtils
import com.wss.bbb.e.mediation.source.IEmbeddedMaterial

/** Shows a floating ad [material] at the bottom of the top screen, and takes it away after [hideMillis]. */
class EmbeddedMaterialShower(private val material: IEmbeddedMaterial, private val hideMillis: Long) {
    fun show() {
        // With no activity on top, show() does nothing.
        val activity = ActivityManageTools.topActivity() ?: return
        val view = AdPopMaterialView(activity)
        WssRenderUtils.render(view, material, MaterialViewSpec().apply { context = activity }, null)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        content.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // Only this ad view is removed, and from the same content it was added to.
        view.postDelayed({ content.removeView(view) }, hideMillis)
    }
}
