/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Typed reads from maps; a null map, a missing key or an unconvertible value gives the default. */
public final class CollectionUtils {
    private CollectionUtils() {}

    public static String getStringFromMap(Map<String, Object> map, String key, String defaultValue) {
        Object value = map == null ? null : map.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public static int getIntFromMap(Map<String, Object> map, String key, int defaultValue) {
        Number number = getNumber(map, key);
        return number == null ? defaultValue : number.intValue();
    }

    public static long getLongFromMap(Map<String, Object> map, String key, long defaultValue) {
        Number number = getNumber(map, key);
        return number == null ? defaultValue : number.longValue();
    }

    public static double getDoubleFromMap(Map<String, Object> map, String key, double defaultValue) {
        Number number = getNumber(map, key);
        return number == null ? defaultValue : number.doubleValue();
    }

    public static JSONObject getJSONObjectFromMap(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        try {
            if (value instanceof JSONObject) return (JSONObject) value;
            if (value instanceof String) return new JSONObject((String) value);
            if (value instanceof Map) return new JSONObject((Map<?, ?>) value);
        } catch (JSONException ignored) {
        }
        return null;
    }

    private static Number getNumber(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) return (Number) value;
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }
}
