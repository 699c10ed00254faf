/*
 * Reports whether a navigation bar exists and whether it shows, and how tall it and the status bar
 * are. Existence comes from the system flag config_showNavigationBar. Visibility comes from
 * comparing the real display height with the height the app is given. The heights come from system
 * dimension resources looked up by name.
 */
package com.melrivik.xiangyu.information.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.melrivik.baselibrary.utils.StatusBarUtil;

/** The screen's bars and real size, which the news stream's height leaves room for. */
public class DeviceUtils {

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // The flag is looked up by name in the android package; an id of 0 means the system
        // defines no such flag, which counts as no bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && res.getBoolean(id);
    }

    /** The real screen is taller than the part the app draws in. */
    public static boolean isNavigationBarShow(Context context) {
        // Example: a real height of 2340 against an app height of 2214 answers true. Equal
        // heights, or a context that is not an Activity, answer false.
        return context instanceof Activity && getRealScreenHeight((Activity) context) > context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    public static boolean isNavigationBarEnabled(Context context) {
        return hasNavigationBar(context);
    }

    /** The activity has not hidden the navigation bar and the bar takes room. */
    public static boolean isNavigationBarVisible(Activity activity) {
        View decor = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        return decor != null && (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
                && isNavigationBarShow(activity);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.INSTANCE.getStatusBarHeight(context);
    }

    public static int getRealScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // Gives 0 when the system defines no such dimension, so callers get no room rather than an
        // error.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
