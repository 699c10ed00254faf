// Stand-in for the ST push SDK's client store (vendor SDK, not served): this install's client id, made once and kept, and the platforms' tokens.
package com.my.sdk.stpush.common.inner.client;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class ClientManager {
    private static final ClientManager instance = new ClientManager();

    private ClientManager() {}

    public static ClientManager getInstance() {
        return instance;
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("st_push_client", Context.MODE_PRIVATE);
    }

    public String getClientId(Context context) {
        String id = store(context).getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            store(context).edit().putString("client_id", id).apply();
        }
        return id;
    }

    public void saveToken(Context context, int source, String token) {
        store(context).edit().putString("token_" + source, token).apply();
    }
}
