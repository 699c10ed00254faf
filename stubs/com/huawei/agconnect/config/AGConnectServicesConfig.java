// Stand-in for Huawei AppGallery Connect's config reader (not served): reads the app's agconnect-services.json asset, which this app does not ship.
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;

public class AGConnectServicesConfig {
    private JSONObject config;

    private AGConnectServicesConfig(Context context) {
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            config = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        } catch (Exception e) {
            config = new JSONObject();
        }
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig(context);
    }

    /** The value at a path such as "client/app_id", or null. */
    public String getString(String path) {
        JSONObject node = config;
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1 && node != null; i++) node = node.optJSONObject(keys[i]);
        return node == null || !node.has(keys[keys.length - 1]) ? null : node.optString(keys[keys.length - 1]);
    }
}
