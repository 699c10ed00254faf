/*
 * Both public methods go through activeNetwork, which treats a null context or a missing
 * connectivity service as no network, so neither method throws on them.
 */
package com.melrivik.xiangyu.information.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's connection, as the feed checks and reports it. */
public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** "wifi" or "mobile" while connected, else "". */
    public static String getNetworkType(Context context) {
        if (!isNetworkConnected(context)) {
            return "";
        }
        // Every connected type other than Wi-Fi, Ethernet included, is reported as mobile.
        return activeNetwork(context).getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
