// Stand-in for the ST push SDK's core framework emptiness checks (vendor SDK, not served).
package com.my.sdk.core_framework.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class EmptyUtils {
    private EmptyUtils() {}

    /** Null, or an empty text, collection, map or array. */
    public static boolean isEmpty(Object value) {
        if (value == null) return true;
        if (value instanceof CharSequence) return ((CharSequence) value).length() == 0;
        if (value instanceof Collection) return ((Collection<?>) value).isEmpty();
        if (value instanceof Map) return ((Map<?, ?>) value).isEmpty();
        return value.getClass().isArray() && Array.getLength(value) == 0;
    }

    /** True when the text is null or only blanks. */
    public static boolean trimToEmptyNull(String text) {
        return StringUtils.isBlank(text);
    }

    /** The same question as trimToEmptyNull, under the name its callers also use. */
    public static boolean trimToEmpty(String text) {
        return StringUtils.isBlank(text);
    }
}
