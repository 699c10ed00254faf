// Stand-in for the ST push SDK's core framework object checks (vendor SDK, not served): the same as EmptyUtils.
package com.my.sdk.core_framework.utils;

public final class ObjectUtils {
    private ObjectUtils() {}

    public static boolean isEmpty(Object value) {
        return EmptyUtils.isEmpty(value);
    }

    public static boolean trimToEmptyNull(String text) {
        return EmptyUtils.trimToEmptyNull(text);
    }
}
