/*
 * Slides the view off the left edge and back in, driven by the scroll states passed to
 * onStateChanged. A state that arrives while an animation is running is queued in pendingStates.
 * When an animation ends, it removes its own state and calls onStateChanged(noneState), which
 * plays whichever state is now last in the list, so the view settles on the most recently queued
 * one.
 */
package app.business.ad.core.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import com.privovan.shunxin.weather.widget.TouchScrollView
import app.kit.utils.DisplayUtils

class SlideAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAdView(context, attrs, defStyleAttr) {

    /**
     * Kept so onStateChanged can check whether either animation is still running.
     */
    private var slideInAnimator: ObjectAnimator? = null
    private var slideOutAnimator: ObjectAnimator? = null

    private var animationDuration = 500L //动画时长
    /**
     * Holds each state at most once, in arrival order.
     */
    private var pendingStates = ArrayList<Int>() //滑进滑出状态

    private val noneState = -1
    private var lastState = 0


    // 滑动进入
    private fun slideIn() {
        // Moves by the full measured width plus 12dp: a 1000 px wide view at a density of 3
        // travels from -1036 px to 0.
        slideInAnimator =
            ObjectAnimator.ofFloat(this, "translationX", -(measuredWidth + DisplayUtils.dpToPx(12F)), 0f)
                .apply {
                    duration = animationDuration
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            // Removes the state that just played, so the replay below acts only on
                            // what is still queued.
                            pendingStates.remove(TouchScrollView.stateIn())
                            onStateChanged(noneState)
                        }
                    })
                    start()
                }
    }

    // 滑动退出
    private fun slideOut() {
        slideOutAnimator =
            ObjectAnimator.ofFloat(this, "translationX", 0f, -(measuredWidth + DisplayUtils.dpToPx(12F)))
                .apply {
                    duration = animationDuration
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            pendingStates.remove(TouchScrollView.stateOut())
                            onStateChanged(noneState)
                        }
                    })
                    start()
                }
    }

    // 处理滑动状态变化
    fun onStateChanged(state: Int) {
        // noneState only asks for the last pending state, so it is not added to the list.
        if (state != noneState && !pendingStates.contains(state)) {
            pendingStates.add(state)
        }
        // While an animation runs, the new state stays queued and is played later by the end
        // callback.
        if ((slideOutAnimator?.isRunning == true) || (slideInAnimator?.isRunning == true)) {
            return
        }
        when (state) {
            TouchScrollView.stateOut() -> slideOut()
            TouchScrollView.stateIn() -> slideIn()
            noneState -> { //取最后一个状态
                // Example: out starts playing, then in and out arrive, leaving the list as [out,
                // in]. When out ends it is removed, leaving [in], so slideIn plays next.
                if (pendingStates.isEmpty()) {
                    return
                }
                when (pendingStates.last()) {
                    TouchScrollView.stateOut() -> slideOut()
                    TouchScrollView.stateIn() -> slideIn()
                }
            }
        }
    }
}
