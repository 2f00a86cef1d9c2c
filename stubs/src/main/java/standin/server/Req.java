package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request as the app sends it: query and form fields, multipart text parts and file parts, the
 * top-level values of a JSON body, and the headers (authorization, sign).
 */
public final class Req {

    public final String method;
    public final String path;
    public final String host;
    public final Store store;
    public final Map<String, String> fields = new HashMap<>();
    public final Map<String, Part> files = new HashMap<>();
    public JsonObject json;
    private final HttpExchange exchange;

    public static final class Part {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    Req(HttpExchange ex, Store store) throws IOException {
        this.exchange = ex;
        this.store = store;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getRawPath();
        host = ex.getRequestHeaders().getFirst("Host");
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = header("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                json = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> f : json.entrySet()) {
                    if (f.getValue().isJsonPrimitive()) {
                        fields.put(f.getKey(), f.getValue().getAsString());
                    }
                }
            }
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String get(String name) {
        return fields.get(name);
    }

    /** The field's value; a missing or empty field ends the request with the error envelope. */
    public String need(String name) {
        String v = fields.get(name);
        if (v == null || v.isEmpty()) {
            throw Reply.failure(Reply.fail("缺少参数：" + name));
        }
        return v;
    }

    public String needHeader(String name) {
        String v = header(name);
        if (v == null || v.isEmpty()) {
            throw Reply.failure(Reply.fail("缺少请求头：" + name));
        }
        return v;
    }

    public Part needFile(String name) {
        Part p = files.get(name);
        if (p == null) {
            throw Reply.failure(Reply.fail("缺少文件：" + name));
        }
        return p;
    }

    /** The logged-in user: the users record whose authorization is the request's authorization header (or token field). */
    public JsonObject user() {
        String token = header("authorization");
        if (token == null || token.isEmpty()) {
            token = get("token");
        }
        return token == null || token.isEmpty() ? null : store.find("users", "authorization", token);
    }

    public JsonObject needUser() {
        JsonObject u = user();
        if (u == null) {
            throw Reply.failure(Reply.envelope("200", "登录已失效，请重新登录", null));
        }
        return u;
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start > body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                String ct = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        ct = line.substring(13).trim();
                    }
                }
                files.put(name, new Part(URLDecoder.decode(filename, StandardCharsets.UTF_8), ct, content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        List<String> parts = Arrays.asList(head.split(";"));
        for (String p : parts) {
            p = p.trim();
            if (p.startsWith(key + "=\"")) {
                return p.substring(key.length() + 2, p.indexOf('"', key.length() + 2));
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
