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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

    /** A number as text: 0 when absent or not a number. */
    public static double number(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    public static String first(String a, String b) {
        return empty(a) ? b : a;
    }

    public static String def(String s) {
        return empty(s) ? "0" : s;
    }

    public static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** Metres between two points (haversine). */
    public static double distance(double lng1, double lat1, double lng2, double lat2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The records of an array field, none when absent. */
    public static List<JsonObject> objects(JsonObject o, String field) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(field) && o.get(field).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(field)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** {cxsj, zys, zsl, dataList} of one page (from 1) of size rows; cxsj is now. */
    public static JsonObject page(List<JsonElement> rows, String page, String size, int defaultSize) {
        return page(rows, page, size, defaultSize, null);
    }

    /** {cxsj, zys, zsl, dataList} of one page (from 1) of size rows; cxsj is the one sent, else now. */
    public static JsonObject page(List<JsonElement> rows, String page, String size, int defaultSize, String cxsj) {
        int n = num(size, defaultSize);
        if (n <= 0) {
            n = defaultSize;
        }
        int p = Math.max(num(page, 1), 1);
        JsonArray data = new JsonArray();
        for (int i = (p - 1) * n; i < Math.min(rows.size(), p * n); i++) {
            data.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("cxsj", empty(cxsj) ? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) : cxsj);
        o.addProperty("zys", String.valueOf((rows.size() + n - 1) / n));
        o.addProperty("zsl", String.valueOf(rows.size()));
        o.add("dataList", data);
        return o;
    }
}
