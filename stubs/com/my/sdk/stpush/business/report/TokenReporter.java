// Stand-in for the ST push SDK's token report (vendor SDK, not served): there is no push server to report to, so the token goes only to the app's intent service.
package com.my.sdk.stpush.business.report;

import android.content.Context;

import com.my.sdk.stpush.common.inner.MsgDispatcher;

public final class TokenReporter {
    private TokenReporter() {}

    public static void reportToken(Context context, String token, int source) {
        MsgDispatcher.getInstance(context).dispatchToken(token, source);
    }
}
