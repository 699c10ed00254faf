/*
 * showTips slides the given bar from 30 dp above its place down to it in 200 ms. HideOnEnd,
 * attached to any animator, sets its view GONE when that animation ends, which takes the bar out
 * of the layout.
 */
package com.melrivik.xiangyu.information.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.kit.utils.DisplayUtils;

/** The stream's tip bar: it slides down into view, and slides up and goes when its time is over. */
public class TipsAnimator {

    public static void showTips(TextView view, Context context) {
        // The negative start offset puts the bar above its resting place, so it moves downward
        // into it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                -DisplayUtils.INSTANCE.dpToPx(30.0F), 0.0F);
        animator.setDuration(200L);
        animator.start();
    }

    /** Hides the bar once it has slid up. */
    public static class HideOnEnd extends AnimatorListenerAdapter {
        private final View view;

        public HideOnEnd(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.setVisibility(View.GONE);
        }
    }
}
