// Stand-in for the ST push SDK's state text for its log (vendor SDK, not served).
package com.my.sdk.stpush.support.helper;

import android.app.Activity;

public final class StateHelper {
    private StateHelper() {}

    public static String describe(Activity activity) {
        return "finishing = " + activity.isFinishing() + ", destroyed = " + activity.isDestroyed();
    }
}
