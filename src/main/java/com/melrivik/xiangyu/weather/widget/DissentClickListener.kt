/*
 * Handles the disagree button by reporting two counts and swapping the overlay's content: the lin
 * container is hidden and the hint container shown, which SorryDissentClickListener reverses.
 * Nothing is stored, so agreement stays unset.
 */
package com.melrivik.xiangyu.weather.widget

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrivik.baselibrary.ext.ViewUtils
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.ext.EventTracker

class DissentClickListener(
    private val targetView: View,
    private val interval: Long,
    private val protocolView: SplashProtocolView
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The button stays disabled until the delayed runnable below runs, so taps within interval
        // milliseconds are ignored.
        view.isClickable = false
        EventTracker.reportCount("xytq_100002")
        EventTracker.reportCount("new-dissent")
        ViewUtils.setVisible(protocolView.findViewById<LinearLayout>(R.id.lin), false)
        ViewUtils.setVisible(protocolView.findViewById<ConstraintLayout>(R.id.hint), true)
        view.postDelayed(object : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }, interval)
    }
}
