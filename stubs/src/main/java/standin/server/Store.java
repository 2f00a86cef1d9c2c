package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's data: the seed file's JSON tree, changed in place by the requests (top-level keys
 * hold arrays of records), and the bytes of uploaded files by their URL path.
 */
public final class Store {

    private final JsonObject root;
    private final Map<String, byte[]> blobs = new HashMap<>();

    public Store(JsonObject root) {
        this.root = root;
    }

    public static Store load(File seed) {
        try (Reader in = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(in).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seed, e);
        }
    }

    public synchronized JsonObject root() {
        return root;
    }

    /** The array under a top-level key, made empty if the seed has none. */
    public synchronized JsonArray list(String key) {
        if (!root.has(key) || !root.get(key).isJsonArray()) {
            root.add(key, new JsonArray());
        }
        return root.getAsJsonArray(key);
    }

    public synchronized List<JsonObject> all(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The first record under key whose field equals value, or null. */
    public synchronized JsonObject find(String key, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : all(key)) {
            if (value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    public synchronized void add(String key, JsonObject record) {
        list(key).add(record);
    }

    public synchronized boolean remove(String key, JsonObject record) {
        return list(key).remove(record);
    }

    public synchronized void putBlob(String path, byte[] bytes) {
        blobs.put(path, bytes);
    }

    public synchronized byte[] blob(String path) {
        return blobs.get(path);
    }

    /** A field as text: null when absent or JSON null, a primitive's text otherwise. */
    public static String str(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int num(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
