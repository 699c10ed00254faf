// Stand-in for the vendor's ad landing-page interceptor (vendor ad SDK, not served): with no ads there is no landing page to take over, so every start goes on.
package com.ellefen.android.util;

import android.app.Activity;
import android.content.Intent;

public class IntentInterceptor {
    public static boolean intercept(Activity activity, Intent intent) {
        return false;
    }
}
