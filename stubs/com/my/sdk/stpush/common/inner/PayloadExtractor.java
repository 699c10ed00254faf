// Stand-in for the ST push SDK's payload bundle (vendor SDK, not served): a message from a push platform on its way to STPushService.
package com.my.sdk.stpush.common.inner;

import android.os.Bundle;

public final class PayloadExtractor {
    private static final String SOURCE = "stp_source";
    private static final String MSG = "stp_msg";
    private static final String PENETRATE = "stp_penetrate";

    private PayloadExtractor() {}

    public static Bundle createPayload(int source, String msg, boolean penetrate) {
        Bundle bundle = new Bundle();
        bundle.putInt(SOURCE, source);
        bundle.putString(MSG, msg);
        bundle.putBoolean(PENETRATE, penetrate);
        return bundle;
    }

    public static int getMsgSource(Bundle bundle) {
        return bundle.getInt(SOURCE);
    }

    public static String getMsg(Bundle bundle) {
        return bundle.getString(MSG);
    }

    public static boolean isPenetrate(Bundle bundle) {
        return bundle.getBoolean(PENETRATE);
    }
}
