/*
 * Handles the cancel button in the hint state by reporting two counts and restoring the first
 * content: lin is shown and hint hidden. This undoes DissentClickListener so the user can choose
 * again.
 */
package com.melrivik.xiangyu.weather.widget

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrivik.baselibrary.ext.ViewUtils
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.ext.EventTracker

class SorryDissentClickListener(
    private val targetView: View,
    private val interval: Long,
    private val protocolView: SplashProtocolView
) : View.OnClickListener {
    override fun onClick(view: View) {
        view.isClickable = false
        EventTracker.reportCount("newsorry-dissent")
        EventTracker.reportCount("xytq_100004")
        ViewUtils.setVisible(protocolView.findViewById<LinearLayout>(R.id.lin), true)
        ViewUtils.setVisible(protocolView.findViewById<ConstraintLayout>(R.id.hint), false)
        // Re-enables cancel after interval milliseconds. The agree button in the hint state has
        // its own separate lockout.
        view.postDelayed(object : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }, interval)
    }
}
