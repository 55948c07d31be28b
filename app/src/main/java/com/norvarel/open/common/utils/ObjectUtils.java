package com.norvarel.open.common.utils;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks: null, an empty string, collection or map, or a cleared reference.
 */
public class ObjectUtils {
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object instanceof Reference) {
            return ((Reference<?>) object).get() == null;
        }
        return false;
    }
}
