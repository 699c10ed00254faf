/*
 * Holds this module's identity and ranking as mutable public statics. verCode is read from
 * VersionCodeProvider once, at class initialisation.
 */
package com.my.sdk.stpush.open;

import com.my.sdk.stpush.business.module.config.version.VersionCodeProvider;

public class ModelConfig {
    public static String FULL_CLASS_NAME = "com.my.sdk.stpush.open.ModelConfig";
    public static String PACKAGE_NAME = "com.my.sdk.stpush";
    public static int verCode = VersionCodeProvider.getVersionCode();
    public static int priority = 1;
    public static boolean isMain = false;
}
