package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One HTTP answer. The app's envelope (CommonResp / CommonListResp): state "0" is success, "1" a failure
 * whose message the app shows, "200" a lapsed log-in; the data sits in result (lists in result.dataList).
 */
public final class Reply {

    private static final Gson GSON = new Gson();

    final int status;
    final String type;
    final byte[] body;

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Reply bytes(int status, String type, byte[] body) {
        return new Reply(status, type, body);
    }

    public static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply json(JsonElement body) {
        return json(200, body);
    }

    public static Reply envelope(String state, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("message", message);
        if (result != null) {
            o.add("result", result);
        }
        return json(o);
    }

    public static Reply ok(JsonElement result) {
        return envelope("0", "成功", result == null ? new JsonObject() : result);
    }

    public static Reply fail(String message) {
        return envelope("1", message, null);
    }

    public static Reply fail(String message, JsonElement result) {
        return envelope("1", message, result);
    }

    /** The rows' page named by the request's page (from 1) and mysl (rows a page; all rows when absent). */
    public static Reply list(List<? extends JsonElement> rows, Req req) {
        int size = Store.num(req.get("mysl"), 0);
        if (size <= 0) {
            size = Math.max(rows.size(), 1);
        }
        int page = Math.max(Store.num(req.get("page"), 1), 1);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            data.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("cxsj", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        result.addProperty("zys", String.valueOf((rows.size() + size - 1) / size));
        result.add("dataList", data);
        return ok(result);
    }

    public static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    /** Thrown by a route (or by Req.need) to end the request with this reply. */
    public static Failure failure(Reply reply) {
        return new Failure(reply);
    }

    public static final class Failure extends RuntimeException {
        final Reply reply;

        Failure(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
