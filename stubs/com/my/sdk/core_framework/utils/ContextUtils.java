// Stand-in for the ST push SDK's core framework context helper (vendor SDK, not served).
package com.my.sdk.core_framework.utils;

import android.app.Activity;

public final class ContextUtils {
    private ContextUtils() {}

    /** A missing activity counts as destroyed. */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }
}
