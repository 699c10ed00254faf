// Stand-in for the ST push SDK's message opener (vendor SDK, not served): the message a tapped notification carried (st_payload), opened as its url says: a web page in STPushH5Activity, else the app.
package com.my.sdk.stpush.support.helper;

import android.content.Context;
import android.content.Intent;

import com.my.sdk.stpush.base.utils.MsgParser;
import com.my.sdk.stpush.business.STPushH5Activity;
import com.my.sdk.stpush.common.bean.Msg;

public final class MessageHelper {
    private MessageHelper() {}

    public static Msg parseMessage(Intent intent) {
        String payload = intent == null ? null : intent.getStringExtra("st_payload");
        return MsgParser.parseNotifyMsg(MsgParser.getMsgSource(payload), payload);
    }

    public static void deliver(Context context, Msg msg) {
        Intent open;
        String url = msg == null ? null : msg.getUrl();
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            open = new Intent(context, STPushH5Activity.class).putExtra(STPushH5Activity.urlExtraKey, url);
        } else {
            open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (open != null) context.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
