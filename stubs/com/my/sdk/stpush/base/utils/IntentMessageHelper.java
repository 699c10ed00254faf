// Stand-in for the ST push SDK's intent messages (vendor SDK, not served): a bundle carried to STPushService, or to the app's intent service.
package com.my.sdk.stpush.base.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.my.sdk.stpush.business.STPushService;

public final class IntentMessageHelper {
    private static final String BUNDLE = "com_my_sdk_stpush_bundle";

    private IntentMessageHelper() {}

    public static Bundle getBundle(Intent intent) {
        return intent == null ? null : intent.getBundleExtra(BUNDLE);
    }

    /** Hands a platform's message to the SDK's service, which parses and dispatches it. */
    public static void sendMessage(Context context, Bundle payload) {
        send(context, STPushService.class, payload);
    }

    public static void send(Context context, Class<?> service, Bundle bundle) {
        context.startService(new Intent(context, service).putExtra(BUNDLE, bundle));
    }
}
