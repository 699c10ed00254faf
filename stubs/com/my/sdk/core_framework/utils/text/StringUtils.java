// Stand-in for the ST push SDK's core framework text helper (vendor SDK, not served): hands on to commons-lang3.
package com.my.sdk.core_framework.utils.text;

public final class StringUtils {
    private StringUtils() {}

    public static boolean isEmpty(CharSequence text) {
        return org.apache.commons.lang3.StringUtils.isEmpty(text);
    }

    public static boolean equalsIgnoreCase(CharSequence a, CharSequence b) {
        return org.apache.commons.lang3.StringUtils.equalsIgnoreCase(a, b);
    }

    public static String trimToEmpty(String text) {
        return org.apache.commons.lang3.StringUtils.trimToEmpty(text);
    }

    public static String replace(String text, String search, String replacement) {
        return org.apache.commons.lang3.StringUtils.replace(text, search, replacement);
    }
}
