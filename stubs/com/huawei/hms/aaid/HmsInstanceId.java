// Stand-in for Huawei HMS's instance id (not served): there is no HMS Core on this host to give a token.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private HmsInstanceId() {}

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        // Always throws here, unlike HMS Core's getToken.
        throw new ApiException("no HMS Core on this host");
    }
}
