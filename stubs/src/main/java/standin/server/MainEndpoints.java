package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.server.Store.str;

/**
 * Main shell: the memorandum query (today's reminders on the main screen, and the paged memo list), the
 * display-block templates, and the download of a published version's APK.
 * Store keys: memos ({bwlid, zyid, dpid, dpmc, dpdz, mtz, jl, txnr, txsj "yyyy/MM/dd HH:mm:ss", sbtxid}),
 * templates ({mbdm, mblj}), versions (their URL on static.example/apk/ is served here).
 */
final class MainEndpoints {

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/msvr-lz/0504230619000004", MainEndpoints::queryMemorandum);
        routes.put("/lzsvr-app-right/right/seeTemplate", MainEndpoints::seeTemplate);
        routes.put("/apk/*", MainEndpoints::downloadApk);
    }

    /**
     * The user's memos whose txsj lies within kssj..jssj (each bound only when sent), by txsj; the page named by
     * page (from 1) of max rows. MemorandunInfo: {cxsj, zys, zsl, dataList}.
     */
    static Reply queryMemorandum(Req req) {
        JsonObject u = req.needUser();
        String from = req.get("kssj");
        String to = req.get("jssj");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : req.store.all("memos")) {
            String txsj = str(m, "txsj");
            if (!str(u, "zyid").equals(str(m, "zyid")) || txsj == null) {
                continue;
            }
            if ((from != null && !from.isEmpty() && txsj.compareTo(from) < 0)
                    || (to != null && !to.isEmpty() && txsj.compareTo(to) > 0)) {
                continue;
            }
            rows.add(m);
        }
        rows.sort(Comparator.comparing(m -> str(m, "txsj")));
        int max = Store.num(req.get("max"), 0);
        if (max <= 0) {
            max = Math.max(rows.size(), 1);
        }
        int page = Math.max(Store.num(req.get("page"), 1), 1);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * max; i < Math.min(rows.size(), page * max); i++) {
            JsonObject row = rows.get(i).deepCopy();
            row.remove("zyid");
            data.add(row);
        }
        JsonObject result = new JsonObject();
        String cxsj = req.get("cxsj");
        result.addProperty("cxsj", cxsj == null || cxsj.isEmpty()
                ? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) : cxsj);
        result.addProperty("zys", String.valueOf((rows.size() + max - 1) / max));
        result.addProperty("zsl", String.valueOf(rows.size()));
        result.add("dataList", data);
        return Reply.ok(result);
    }

    /** The template named by header mbid: {mbdm, mblj}; none: an empty result. */
    static Reply seeTemplate(Req req) {
        req.needUser();
        JsonObject t = req.store.find("templates", "mbdm", req.needHeader("mbid"));
        return Reply.ok(t == null ? new JsonObject() : t.deepCopy());
    }

    /**
     * The APK of the version whose URL has this path: made once from the version record (its BBH and BBM
     * repeated up to "size" bytes, 64 KiB when absent) and kept as the store's blob of that path.
     */
    static Reply downloadApk(Req req) {
        byte[] bytes = req.store.blob(req.path);
        if (bytes == null) {
            JsonObject version = null;
            for (JsonObject v : req.store.all("versions")) {
                String url = str(v, "URL");
                if (url != null && url.endsWith(req.path)) {
                    version = v;
                }
            }
            if (version == null) {
                Reply r = Reply.fail("文件不存在：" + req.path);
                return Reply.bytes(404, r.type, r.body);
            }
            byte[] line = ("ZYBB V" + str(version, "BBH") + " build " + str(version, "BBM") + "\n")
                    .getBytes(StandardCharsets.UTF_8);
            bytes = new byte[Store.num(str(version, "size"), 64 * 1024)];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = line[i % line.length];
            }
            req.store.putBlob(req.path, bytes);
        }
        return Reply.bytes(200, "application/vnd.android.package-archive", bytes);
    }
}
