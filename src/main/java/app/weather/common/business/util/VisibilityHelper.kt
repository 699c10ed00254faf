/*
 * Starts the 200 ms fade and sets GONE straight after, so the view leaves the layout at once
 * rather than when the fade ends.
 */
package app.weather.common.business.util

import android.view.View
import android.view.animation.AlphaAnimation

/** Shows and hides views with a short fade. */
object VisibilityHelper {
    /** Fades [view] out and hides it: the page's content takes its place. */
    fun animateOut(view: View) {
        view.startAnimation(AlphaAnimation(1f, 0f).apply { duration = 200 })
        view.visibility = View.GONE
    }
}
