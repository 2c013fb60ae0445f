/*
 * Tests whether a value counts as empty: null, a number whose int value is zero, the empty string,
 * or an empty collection, map or array. Any other type is never empty. Numbers are truncated
 * first, so 0.5 counts as empty, while a string of spaces does not.
 */
package cn.com.mimenix.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class MyStrUtil {
    public static boolean isEmpty(Object value) {
        boolean result = false;
        if (value == null) {
            return true;
        }
        if (value instanceof Number) {
            result = ((Number) value).intValue() == 0 ? true : false;
        } else if (value instanceof String) {
            String str = (String) value;
            result = str == null || str.equals("") ? true : false;
        } else if (value instanceof Collection) {
            result = ((Collection<?>) value).isEmpty();
        } else if (value instanceof Map) {
            result = ((Map<?, ?>) value).isEmpty();
        } else if (value.getClass().isArray()) {
            result = Array.getLength(value) == 0;
        }
        return result;
    }
}
