/*
 * Moves a view vertically by its height with ViewPropertyAnimator. show first places the view one
 * height above its resting spot and slides it down to 0. hide slides it up, then makes it GONE and
 * resets the offset so the next show starts from a clean state.
 */
package com.melrivik.xiangyu.weather.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Slides the refresh status banner down into view and back up out of it. */
object BannerSlider {
    /**
     * Milliseconds, used for both directions.
     */
    private const val DURATION = 300L

    fun show(view: View, height: Int) {
        view.visibility = View.VISIBLE
        view.translationY = -height.toFloat()
        view.animate().translationY(0f).setDuration(DURATION).start()
    }

    fun hide(view: View, height: Int) {
        view.animate().translationY(-height.toFloat()).setDuration(DURATION).withEndAction {
            view.visibility = View.GONE
            view.translationY = 0f
        }.start()
    }

    /** The banner has been seen: it goes away. */
    fun hideSeen(view: View, height: Int) = hide(view, height)

    class AnimatorEndListener(private val action: () -> Unit) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = action()
    }
}
