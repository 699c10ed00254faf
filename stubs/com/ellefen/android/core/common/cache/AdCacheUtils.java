// Stand-in for the vendor lock screen's ad cache (vendor ad SDK, not served): the mediation delivers no ads, so nothing is ever cached.
package com.ellefen.android.core.common.cache;

public class AdCacheUtils {
    public static void clear() {
    }
}
