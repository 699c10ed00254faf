// Stand-in for the ST push SDK's module version (vendor SDK, not served): the version of this stand-in.
package com.my.sdk.stpush.business.module.config.version;

public final class VersionCodeProvider {
    private VersionCodeProvider() {}

    public static int getVersionCode() {
        return 1;
    }
}
