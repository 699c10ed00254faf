/*
 * Each method reads its fact fresh on every call: the model from Build, the width*height and dpi
 * density from the activity's display metrics, and the version name, which is empty when unknown.
 */
package com.melrivik.xiangyu.information.utils;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import com.melrivik.baselibrary.utils.AppInfo;

/** The device facts a feed request carries. */
public class DeviceInfoUtils {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Width*height in pixels. */
    public static String getResolution(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Example: 1080*2160.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getDpi(Activity activity) {
        return String.valueOf(activity.getResources().getDisplayMetrics().densityDpi);
    }

    public static String getAppVersion() {
        String version = AppInfo.INSTANCE.getVersionName();
        return version == null ? "" : version;
    }
}
