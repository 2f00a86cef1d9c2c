/*
 * Converts objects to and from JSON with Gson, sharing one default instance for toJson and
 * fromJson.
 */
package com.quaravel.lib_bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {

    private static Gson gson = new Gson();

    // The flag is ignored; HTML escaping is always disabled
    public static String toJsonNoEscape(Object obj, boolean needGson) {
        // A new Gson is built on every call.
        return new GsonBuilder().disableHtmlEscaping().create().toJson(obj);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
