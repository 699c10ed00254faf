// Stand-in for the ST push SDK's platform check (vendor SDK, not served): the phone makers' pushes the SDK has receivers for.
package com.my.sdk.stpush.common.inner;

public final class SupportChecker {
    public static final int HUAWEI = 101;
    public static final int OPPO = 102;
    public static final int VIVO = 104;

    private SupportChecker() {}

    public static boolean isUnsupported(int source) {
        return source != HUAWEI && source != OPPO && source != VIVO;
    }
}
