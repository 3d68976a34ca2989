/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.impl.sdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {}

    public static void putString(JSONObject object, String key, String value) { put(object, key, value); }

    public static void putJsonArray(JSONObject object, String key, JSONArray value) { put(object, key, value); }

    public static void putJSONObject(JSONObject object, String key, JSONObject value) { put(object, key, value); }

    public static void putBoolean(JSONObject object, String key, boolean value) { put(object, key, value); }

    private static void put(JSONObject object, String key, Object value) {
        try {
            if (object != null) object.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
