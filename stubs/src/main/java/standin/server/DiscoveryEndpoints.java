package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.server.Reply.obj;
import static standin.server.Store.digits;
import static standin.server.Store.str;

/**
 * Discovery feed (octopus_discovery, and "my discovery" of octopus_mine): the posts, publishing, likes and
 * deletion.
 * Store key discoveries: DiscoveryItem {fxid, zyId, yhnc, txurl, fxnr, tplist [{tpurl, zpid, zpdm}], fbsj
 * "yyyy-MM-dd HH:mm:ss", wzms, likes [zyid]}; dzl and dzbs are counted per request.
 */
final class DiscoveryEndpoints {

    private static final String D = "/bbsvr-app-discover/discover/";

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put(D + "queryDiscover", req -> feed(req, false));
        routes.put(D + "queryMyDiscover", req -> feed(req, true));
        routes.put(D + "publishDiscover", DiscoveryEndpoints::publish);
        routes.put(D + "parseDiscover", DiscoveryEndpoints::like);
        routes.put(D + "delDiscover", DiscoveryEndpoints::delete);
    }

    /**
     * DiscoveryInfo {cxsj, zys, fxlist}: every post (or the user's own), newest first, page of max (10); a post
     * published after cxsj (the first page's time) is left out of the later pages.
     */
    static Reply feed(Req req, boolean own) {
        JsonObject u = req.needUser();
        String zyid = str(u, "zyid");
        String since = req.get("cxsj");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : req.store.all("discoveries")) {
            if (own && !zyid.equals(str(d, "zyId"))) {
                continue;
            }
            if (since != null && !since.isEmpty() && digits(str(d, "fbsj")).compareTo(since) > 0) {
                continue;
            }
            rows.add(d);
        }
        rows.sort(Comparator.comparing((JsonObject d) -> digits(str(d, "fbsj"))).reversed());
        int max = Store.num(req.get("max"), 10);
        if (max <= 0) {
            max = 10;
        }
        int page = Math.max(Store.num(req.get("page"), 1), 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * max; i < Math.min(rows.size(), page * max); i++) {
            list.add(row(rows.get(i), zyid));
        }
        JsonObject r = new JsonObject();
        r.addProperty("cxsj", since == null || since.isEmpty() ? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) : since);
        r.addProperty("zys", String.valueOf(Math.max((rows.size() + max - 1) / max, 1)));
        r.add("fxlist", list);
        return Reply.ok(r);
    }

    private static JsonObject row(JsonObject d, String zyid) {
        JsonObject row = d.deepCopy();
        JsonArray likes = d.has("likes") ? d.getAsJsonArray("likes") : new JsonArray();
        row.remove("likes");
        row.addProperty("dzl", String.valueOf(likes.size()));
        row.addProperty("dzbs", likes.contains(new com.google.gson.JsonPrimitive(zyid)) ? "1" : "0");
        return row;
    }

    /** A new post of the user: text fxnr and tplist, a JSON array of the uploaded images; one of the two is needed. */
    static Reply publish(Req req) {
        JsonObject u = req.needUser();
        String text = req.get("fxnr");
        JsonArray images = new JsonArray();
        String tp = req.get("tplist");
        if (tp != null && !tp.isEmpty()) {
            JsonElement e = JsonParser.parseString(tp);
            if (!e.isJsonArray()) {
                return Reply.fail("图片参数错误");
            }
            for (JsonElement i : e.getAsJsonArray()) {
                String url = str(i.getAsJsonObject(), "tpurl");
                if (url == null || req.store.find("files", "url", url) == null) {
                    return Reply.fail("图片不存在：" + url);
                }
                images.add(i);
            }
        }
        if ((text == null || text.trim().isEmpty()) && images.size() == 0) {
            return Reply.fail("请输入内容");
        }
        JsonObject profile = MineEndpoints.profile(u);
        JsonObject d = obj("fxid", "FX" + (req.store.list("discoveries").size() + 1) + "-" + Long.toHexString(System.nanoTime()),
                "zyId", str(u, "zyid"), "yhnc", str(profile, "nc"), "txurl", str(profile, "txurl"), "fxnr", text,
                "fbsj", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "wzms", "");
        d.add("tplist", images);
        d.add("likes", new JsonArray());
        req.store.add("discoveries", d);
        return Reply.ok(null);
    }

    /** czlx "1" likes post fxid, "0" takes the user's like back. */
    static Reply like(Req req) {
        JsonObject u = req.needUser();
        JsonObject d = post(req);
        if (!d.has("likes")) {
            d.add("likes", new JsonArray());
        }
        JsonArray likes = d.getAsJsonArray("likes");
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(str(u, "zyid"));
        if ("1".equals(req.need("czlx"))) {
            if (!likes.contains(me)) {
                likes.add(me);
            }
        } else {
            likes.remove(me);
        }
        return Reply.ok(null);
    }

    /** Deletes the user's own post fxid. */
    static Reply delete(Req req) {
        JsonObject u = req.needUser();
        JsonObject d = post(req);
        if (!str(u, "zyid").equals(str(d, "zyId"))) {
            return Reply.fail("只能删除自己的发现");
        }
        req.store.remove("discoveries", d);
        return Reply.ok(null);
    }

    private static JsonObject post(Req req) {
        JsonObject d = req.store.find("discoveries", "fxid", req.need("fxid"));
        if (d == null) {
            throw Reply.failure(Reply.fail("发现不存在"));
        }
        return d;
    }
}
