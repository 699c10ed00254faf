/*
 * Shows a banner that cycles through a list of weather warnings, swapping two panels with paired
 * animations. startAlertAnimation starts one cycle only when autoPlay is set, no cycle is running
 * (animCount is 0) and there are at least two warnings. As the left panel's animation starts, the
 * next getter advances mCurrentIndex and fills that panel. When the right panel's animation ends,
 * the right panel is redrawn for the same index. Three seconds later the cycle re-checks its
 * conditions and runs again.
 */
package com.melrivik.xiangyu.weather.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import com.melrivik.baselibrary.ext.execute
import com.melrivik.baselibrary.ext.getSaveItem
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.helper.RegionRepository
import com.privovan.shunxin.weather.net.bean.WeatherBean

import kotlinx.android.synthetic.main.layout_hight_alert.view.*

@Suppress("NestedLambdaShadowedImplicitParameter")
class HighAlertView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    // Warnings indexed by mCurrentIndex; cycling needs at least two entries.
    @JvmField
    var warns: ArrayList<WeatherBean.Warns> = arrayListOf()
    // Re-checked at the start of every cycle, so clearing it stops the loop after the current
    // cycle ends.
    @JvmField
    var autoPlay = false
    // Guard against overlapping cycles: raised to 1 when a cycle starts and lowered 3 seconds
    // after the right panel's animation ends.
    var animCount = 0
    val currentIndex get() = mCurrentIndex
    private var mCurrentIndex = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_hight_alert, this)
    }

    // Fills one panel for warnings[index] and returns its label text; an index past the last entry
    // returns "" and leaves the views untouched. isNext true targets icon and bg_icon, false
    // targets icon_next and bg_icon_left.
    fun updateWarnView(index: Int, isNext: Boolean): String {
        if (index > warns.size - 1) return ""
        var type = warns.getSaveItem(index).type
        if (isNext) {
            icon.setImageResource(RegionRepository.getIconRes(warns.getSaveItem(index).type))
            bg_icon.config.also {
                // Entries 0 and 1 of the level's colour list become the gradient start and end;
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                it.startColor = Color.parseColor(RegionRepository.getLevelColors(warns.getSaveItem(index).level)[0])
                it.endColor = Color.parseColor(RegionRepository.getLevelColors(warns.getSaveItem(index).level)[1])
            }.also { bg_icon.reLoad(it) }
        } else {
            icon_next.setImageResource(RegionRepository.getIconRes(warns.getSaveItem(index).type))
            bg_icon.config.also {
                it.startColor = Color.parseColor(RegionRepository.getLevelColors(warns.getSaveItem(index).level)[0])
                it.endColor = Color.parseColor(RegionRepository.getLevelColors(warns.getSaveItem(index).level)[1])
            }.also { bg_icon_left.reLoad(it) }
        }
        // Short types get the suffix: "暴雨" becomes "暴雨预警", while a four-character type is returned
        // unchanged.
        if (type.length <= 2) {
            type += "预警"
        }
        return type
    }

    // Reading this property has a side effect: it advances mCurrentIndex and wraps to 0 after the
    // last entry, so with 3 warnings index 2 becomes 0. With fewer than two warnings it returns ""
    // and leaves the index unchanged.
    private val next: String
        get() {
            var next = ""
            if (warns.size >= 2) {
                if (mCurrentIndex < warns.size - 1) {
                    mCurrentIndex += 1
                } else {
                    mCurrentIndex = 0
                }
                next = updateWarnView(mCurrentIndex, false)
            }

            return next
        }

    fun startAlertAnimation() {
        execute {
            if (autoPlay && animCount == 0 && warns.size >= 2) {
                animCount += 1
                val animationLeft = AnimationSet(true)
                val alphaAnimation = AlphaAnimation(1f, 0f)
                val scaleAnimation = ScaleAnimation(1f, 0f, 1f, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                animationLeft.addAnimation(alphaAnimation)
                animationLeft.addAnimation(scaleAnimation)
                animationLeft.duration = 500
                // Without fillAfter the panels snap back to their start state, so the newly set
                // content appears in place.
                animationLeft.fillAfter = false
                ll_right.startAnimation(animationLeft)
                animationLeft.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        // The next getter has already advanced mCurrentIndex at the left
                        // animation's start, so this shows the same warning just placed on the
                        // left panel.
                        tv2.text = updateWarnView(mCurrentIndex, true)
                        // Lowering animCount before the recursive call lets the guard pass again.
                        tv2.postDelayed({
                            animCount -= 1
                            startAlertAnimation()
                        }, 3000)
                    }

                    override fun onAnimationStart(animation: Animation?) {}
                })

                val animationRight = AnimationSet(true)
                // Slides the left panel right by 1.05 of its own width, with no vertical movement.
                val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.05f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
                val growAnimation = ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                animationRight.addAnimation(translateAnimation)
                animationRight.addAnimation(growAnimation)
                animationRight.duration = 500
                animationRight.fillAfter = false
                ll_left.startAnimation(animationRight)
                animationRight.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {}

                    override fun onAnimationStart(animation: Animation?) {
                        // Reading next here advances the index once per cycle.
                        tv1.text = next
                    }
                })
            }
        }
    }

}
