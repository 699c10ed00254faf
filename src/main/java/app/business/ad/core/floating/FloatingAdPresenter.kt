/*
 * Shows an ad view as a floating banner at the top of the current activity's content frame, then
 * takes it down after a countdown. resumeAd, reload and refresh all call prepareAdView and then
 * showAd: prepareAdView picks up the foreground activity and wraps expressView in a new
 * FloatingAdView, and showAd checks the host, adds that view, animates it in, starts the dismiss
 * timer and counts the show. When the timer finishes, closeAd animates the view out, removes it
 * and calls dismiss. dismiss only resets the state shared with AdStateHolder and
 * DialogPriorityUtil.
 */
package app.business.ad.core.floating

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melrivik.thirdlibrary.utils.DialogPriorityUtil
import com.melrivik.thirdlibrary.utils.StatusBarUtil
import com.melrivik.xiangyu.R
import app.business.ad.core.view.BaseAdView
import app.business.ad.core.view.FloatingAdView
import app.business.ad.support.check.AdActivityChecker
import app.feature.main.common.config.AdPrefKeys
import app.business.ad.support.config.AdSlotIds
import app.weather.common.business.util.ActivityTracker
import app.weather.common.business.util.AdFeatureFlags
import app.weather.common.business.util.DateUtils
import app.weather.common.business.util.VisibilityHelper.AnimationFactory
import app.business.ad.util.time.nowSeconds
import app.common.base.ext.removeAdView
import app.common.base.ext.showToast
import app.kit.utils.KvStore
import app.common.base.util.controller.AdController
import app.ui.size.dp

/**
 * 浮动广告presenter
 */
class FloatingAdPresenter(var expressView: View, var animationTime: Long) : AdController {
    /**
     * Set from ActivityTracker by resumeAd and prepareAdView, cleared by dismiss, and returned as
     * the host by getHostActivity.
     */
    var activity: Activity? = null
    /**
     * Set once showAd passes its checks and cleared only by dismiss; isShowing reports it.
     */
    private var showing = false

    /**
     * Rebuilt by prepareAdView; showAd and closeAd dereference it with !!, so prepareAdView must
     * have run before either of them.
     */
    private var adView: BaseAdView? = null

    private var dismissTimer: CountDownTimer? = null


    /**
     * Cancels any earlier timer first, so repeated shows never leave two timers that would each
     * call closeAd. animationTime is in seconds: 5 gives 5000 ms, with the 1000 ms ticks ignored.
     */
    private fun startDismissTimer() {
        dismissTimer?.cancel()
        dismissTimer = null

        //定时销毁动画
        dismissTimer = object : CountDownTimer(animationTime * 1000, 1000L) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                closeAd()
            }
        }
        dismissTimer?.start()
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    private fun showAd() {
        // A dead host or a disabled floating switch ends the show through dismiss, which also
        // releases the dialog-priority claim.
        if (!AdActivityChecker.isActivityAlive(activity) || AdFeatureFlags.floatingSwitch.isDisabled())
            return dismiss()

        val activity = activity
        if (activity is AdStateHolder.SuppressAdHost) {
            dismiss()
            return
        }

        showing = true
        val contentLayout = activity!!.findViewById<ViewGroup>(android.R.id.content)

        if (contentLayout is FrameLayout) {
            // Removes the view left by an earlier show, so the content frame holds at most one;
            // the new view takes the same id, so the next call finds it.
            val oldLayout = contentLayout.findViewById<View>(R.id.ad_floatting)
            if (oldLayout != null) {
                contentLayout.removeView(oldLayout)
            }
            adView!!.id = R.id.ad_floatting
            val params = createLayoutParams(activity)
            try {
                val floatingView = adView!!
                contentLayout.addView(floatingView, params)

                floatingView.bringToFront()
                floatingView.startAnimation(
                    AnimationFactory.createEnterAnimation(300L)
                )

                // The timer and the counter start only once addView has succeeded; if it throws,
                // the message is shown as a toast instead.
                startDismissTimer()
                recordShowCount()

            } catch (e: Exception) {
                e.message.toString().showToast()
            }
        }

    }

    /**
     * Keeps a per-day show count. The last show time is stored in seconds and multiplied by 1000
     * for isToday, so a count of 2 from a show earlier today becomes 3, while a last show on
     * another day resets it to 1.
     */
    private fun recordShowCount() {
        val keys = AdPrefKeys.riskSettings
        val lastShowTime = KvStore.getLong(keys.lastShowKey(), 0L)
        var showCount = KvStore.getLong(keys.showCountKey(), 0L)
        //判断是否是今天
        if (DateUtils.isToday((lastShowTime * 1000))) {
            KvStore.put(keys.showCountKey(), ++showCount)
        } else {
            KvStore.put(keys.showCountKey(), 1)
        }

        KvStore.put(keys.lastShowKey(), nowSeconds())
    }


    /**
     * Full width less 12dp on each side, placed below the status bar. For example, a 72 px status
     * bar and a density of 3 give 72 + 9 = 81 px of top margin.
     */
    private fun createLayoutParams(context: Context): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )


        params.gravity = Gravity.CENTER_HORIZONTAL
        params.topMargin = StatusBarUtil.getStatusBarHeight(context) + 3.dp

        val margin = 12.dp
        params.leftMargin = margin
        params.rightMargin = margin
        return params
    }


    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun reload() {
        prepareAdView()
        showAd()
    }


    /**
     * Does not remove the view; closeAd does that before calling this.
     */
    override fun dismiss() {
        showing = false
        AdStateHolder.closedFlag = false
        DialogPriorityUtil.releaseShowing()
        activity = null
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun resumeAd() {
        activity = ActivityTracker.current()?.get()
        // Shows only if DialogPriorityUtil grants this slot. A dead activity triggers dismiss, but
        // prepareAdView and showAd still run and make their own alive checks.
        if (DialogPriorityUtil.requestShow(activity, this, getAdSlot(), false)) {
            if (!AdActivityChecker.isActivityAlive(activity)) {
                dismiss()
            }
            prepareAdView()
            showAd()
        }
    }

    override fun getHostActivity(): Activity? {
        return activity
    }

    override fun getAdSlot(): Int {
        return AdSlotIds.FloatingSlot.slotId()
    }

    override fun isShowing(): Boolean {
        return showing
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun refresh() {
        prepareAdView()
        showAd()
    }

    /**
     * 关闭广告
     */
    fun closeAd() {
        // Cancels the timer so that a close made any other way cannot be followed by a second one.
        dismissTimer?.cancel()
        dismissTimer = null

        val floatingView = adView!!
        floatingView.startAnimation(
            AnimationFactory.createExitAnimation(300L)
        )
        removeAdView(floatingView, false)

        dismiss()
    }

    override fun prepareAdView() {
        // Returns early for a dead or suppressing host, which leaves the previous adView in place.
        activity = ActivityTracker.current()?.get()
        if (!AdActivityChecker.isActivityAlive(activity))
            return

        val activity = activity
        if (activity is AdStateHolder.SuppressAdHost)
            return
        // Builds a new container each time. expressView is moved into it, out of the container it
        // was in, filling the width and wrapping its height.
        adView = FloatingAdView(activity!!)

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,

            )
        adView?.apply {
            removeAllViews()
            (expressView.parent as? ViewGroup)?.removeView(expressView)
            addView(expressView, params)
        }

    }
}
