/*
 * Funnels JSON serialisation and parsing through one shared Gson. That Gson has custom adapters
 * for String, Integer and Double, in both boxed and primitive forms. The map helpers turn an
 * object into a flat string-to-string map by writing it to JSON and reading it back as Map<String,
 * String>, so each value goes through the String adapter. The remaining methods are thin aliases.
 */
package com.quaravel.libs.common.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

public class JsonUtils {

    /**
     * Gson picks an adapter by exact type, so int.class and double.class must be registered
     * separately from Integer.class and Double.class.
     */
    private static Gson gson = new GsonBuilder()
            .registerTypeAdapter(String.class, new NullSafeStringAdapter())
            .registerTypeAdapter(Integer.class, new IntTypeAdapter())
            .registerTypeAdapter(int.class, new IntTypeAdapter())
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(double.class, new DoubleTypeAdapter())
            .create();

    /**
     * @param obj 对象转json
     */
    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * @param json  json转对象
     * @param clazz 对象
     * @throws JsonParseException
     */
    public static <T> T fromJson(String json, Class<T> clazz) throws JsonParseException {
        // Gson returns null for a null JSON string, and malformed input surfaces as a
        // JsonParseException subtype.
        return gson.fromJson(json, clazz);
    }

    /**
     * Json字符串转对象
     * <pre>{@code
     * // 例如
     * Type type = new TypeToken<List<StudentEntity>>(){}.getType();
     * }</pre>
     *
     * @throws JsonParseException
     */
    public static <T> T fromJsonType(String json, Type type) throws JsonParseException {
        return gson.fromJson(json, type);
    }

    /**
     * 对象转换成Map，为null时返回空Map
     */
    public static Map<String, String> toStringMap(Object json) {
        if (null == json) {
            // The empty map is immutable, so callers cannot add entries to it.
            return Collections.emptyMap();
        }
        // The round trip turns scalar fields into text; for example, {"a":1,"b":true} becomes
        // {"a":"1","b":"true"}. A nested object or array value fails in NullSafeStringAdapter,
        // which accepts only primitives.
        String strJson = gson.toJson(json);
        return gson.fromJson(strJson, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /**
     * 将json转换成Map
     */
    public static Map<String, String> fromJsonToMap(String json) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches Gson.
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyMap();
        } else {
            return gson.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        }
    }

    /**
     * 对象转换成Map，同 toStringMap
     */
    public static Map<String, String> obj2Map(Object obj) {
        // Alias of toStringMap.
        return toStringMap(obj);
    }

    /**
     * 将json转换成Map，同 fromJsonToMap
     */
    public static Map<String, String> str2Map(String json) {
        // Alias of fromJsonToMap.
        return fromJsonToMap(json);
    }

    /**
     * 解析json
     *
     * @throws JsonParseException
     */
    public static <T> T parseJson(String json, Class<T> clazz) throws JsonParseException {
        // Same call as fromJson.
        return gson.fromJson(json, clazz);
    }

}
