// Stand-in for the ST push SDK's message parser (vendor SDK, not served): a push is a JSON of source, title, content and url; a pass-through one goes to the app as it came.
package com.my.sdk.stpush.base.utils;

import android.text.TextUtils;

import com.my.sdk.stpush.common.bean.Msg;

import org.json.JSONException;
import org.json.JSONObject;

public final class MsgParser {
    private MsgParser() {}

    /** The platform a payload names, 0 when it names none. */
    public static int getMsgSource(String payload) {
        try {
            return new JSONObject(payload).optInt("source");
        } catch (JSONException | NullPointerException e) {
            return 0;
        }
    }

    /** A pass-through message, or null when there is nothing to pass. */
    public static Msg parsePenetrateMsg(int source, String payload) {
        if (TextUtils.isEmpty(payload)) return null;
        Msg msg = new Msg();
        msg.setCode(source);
        msg.payload = payload;
        msg.penetrate = true;
        return msg;
    }

    /** A notification message read from its JSON, or null when the payload is none. */
    public static Msg parseNotifyMsg(int source, String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            Msg msg = new Msg();
            msg.setCode(source);
            msg.setTitle(json.optString("title"));
            msg.setDetail(json.optString("content"));
            msg.setUrl(json.optString("url"));
            msg.payload = payload;
            return msg;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
