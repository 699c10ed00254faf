/*
 * Holds shared animation helpers: a fast-out-slow-in interpolator, a no-op listener base for
 * overriding selected callbacks, and linear interpolation for ints and floats.
 */
package shared.ui.components.tabs.widget.tablayout;

import android.view.animation.Animation;
import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class AnimUtils {

    public static final Interpolator fastOutSlowIn = new FastOutSlowInInterpolator();

    public static class AnimationListenerAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    /**
     * For example, lerpInt(10, 20, 0.25f) is 10 + round(2.5) = 13, since Math.round rounds halves
     * up.
     */
    public static int lerpInt(int a, int b, float t) {
        return a + Math.round(t * (b - a));
    }

    /**
     * A fraction of 0 returns the start value and 1 returns the end value; values outside that
     * range extrapolate.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        return startValue + (fraction * (endValue - startValue));
    }
}
