/*
 * Gson String adapter that JsonUtils registers: reading returns any JSON primitive as its text,
 * and writing turns a null String into "". It implements the raw JsonDeserializer and
 * JsonSerializer types, so each override takes or returns Object and forwards to a String-typed
 * helper.
 */
package com.quaravel.libs.common.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * String类型的Json适配器，序列化时将null转换成""
 */
public class NullSafeStringAdapter implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return deserializeString(json, typeOfT, context);
    }

    public String deserializeString(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Numbers and booleans come back as text, so 12 becomes "12". A JSON object or array makes
        // getAsJsonPrimitive throw IllegalStateException.
        return json.getAsJsonPrimitive().getAsString();
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // The cast holds because the adapter is registered only for String.class.
        return serializeString((String) src, typeOfSrc, context);
    }

    public JsonElement serializeString(String src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return new JsonPrimitive("");
        } else {
            return new JsonPrimitive(src);
        }
    }
}
