package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.server.Reply.obj;
import static standin.server.Store.empty;
import static standin.server.Store.str;
import static standin.server.WorkOrderEndpoints.number;

/**
 * Team (octopus_team): an organ's daily progress, its month summaries, the organ and member rankings, the
 * structure and its search, an organ's detail and members, a member's figures and service records.
 * Store keys:
 * organs ({jgid, jgmc, sjjgid the parent, jgsm, jgdz, jgbs, glyid, glymc, glytx, mjjgbs "1" for a last-level organ});
 * members ({ywryid, ryxm, ywjgid their organ, ywrytx});
 * memberDays ({ywryid, rq "yyyy/MM/dd", jhs expansions, xjhs services, yxwhs active merchants, yysr income}): every
 *   figure is the sum of these records over the members under an organ and over the day or month asked;
 * signs of WorkOrderEndpoints: a member's service signs (qdlx 100) are the member's service records.
 */
final class TeamEndpoints {

    /** The figure each ranking kind (cxlx) sorts by. */
    private static final String[] FIGURES = {"jhs", "xjhs", "yxwhs"};

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/msvr/0504221102000001", TeamEndpoints::daily);
        routes.put("/api/0504221102000012", TeamEndpoints::months);
        routes.put("/api/0504221102000002", req -> rank(req, false));
        routes.put("/msvr/0504221102000002", req -> rank(req, false));
        routes.put("/msvr/0504221102000009", req -> rank(req, true));
        routes.put("/msvr-lz/0504221102000007", TeamEndpoints::structure);
        routes.put("/msvr/0504221102000008", TeamEndpoints::search);
        routes.put("/msvr-lz/0504221102000003", TeamEndpoints::organDetail);
        routes.put("/msvr/0504221102000004", TeamEndpoints::organMembers);
        routes.put("/msvr-api/0504221102000005", req -> memberData(req, false));
        routes.put("/msvr-api/0504221102000006", req -> memberData(req, true));
        routes.put("/msvr/0504221102000011", TeamEndpoints::memberServices);
    }

    /**
     * DailyInfo of organ ywjgid on day cxsj (today when absent) and the day before: jr* / zr* the day's sums,
     * wbjrjhs the expansions of its children that have children; dataList one row per child organ, or per member
     * for a last-level organ.
     */
    static Reply daily(Req req) {
        req.needUser();
        JsonObject organ = organ(req, req.need("ywjgid"));
        String day = empty(req.get("cxsj")) ? today() : req.get("cxsj");
        String before = shift(day, -1);
        double[] t = sums(req, str(organ, "jgid"), day);
        double[] y = sums(req, str(organ, "jgid"), before);
        JsonArray rows = new JsonArray();
        double wb = 0;
        for (JsonObject child : children(req, str(organ, "jgid"))) {
            double[] c = sums(req, str(child, "jgid"), day);
            JsonObject r = obj("ywjgmc", str(child, "jgmc"), "ywjgid", str(child, "jgid"));
            figures(r, c);
            rows.add(r);
            if (!children(req, str(child, "jgid")).isEmpty()) {
                wb += c[0];
            }
        }
        for (JsonObject m : req.store.all("members")) {
            if (str(organ, "jgid").equals(str(m, "ywjgid"))) {
                JsonObject r = obj("ywjgmc", str(organ, "jgmc"), "ywjgid", str(organ, "jgid"), "ryxm", str(m, "ryxm"),
                        "ywryid", str(m, "ywryid"), "ywrytx", str(m, "ywrytx"));
                figures(r, memberSums(req, str(m, "ywryid"), day));
                rows.add(r);
            }
        }
        JsonObject o = obj("jrjhs", n(t[0]), "jrxjhs", n(t[1]), "jryxwhs", n(t[2]), "zrjhs", n(y[0]), "zrxjhs", n(y[1]),
                "zryxwhs", n(y[2]), "wbjrjhs", n(wb));
        o.add("dataList", rows);
        return Reply.ok(o);
    }

    /**
     * MonthBean rows of organ ywjgid for the twelve months up to cxsj (yyyy/MM), oldest first: expansions of the
     * month (shlbyxz) and up to its end (shlbylj, shlbyzb the month's share), active merchants (hhlbylj, hhlbyzb
     * against the month before), income (yysrbylj, yysrzbje up to its end).
     */
    static Reply months(Req req) {
        req.needUser();
        JsonObject organ = organ(req, req.need("ywjgid"));
        String last = req.need("cxsj");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(WorkOrderEndpoints.time(last + "/01"));
        c.add(Calendar.MONTH, -11);
        List<JsonObject> rows = new ArrayList<>();
        double prevActive = 0;
        for (int i = 0; i < 12; i++) {
            String month = new SimpleDateFormat("yyyy/MM").format(c.getTime());
            double[] m = sums(req, str(organ, "jgid"), month);
            double[] upTo = upTo(req, str(organ, "jgid"), month);
            rows.add(obj("rq", month, "shlbyxz", n(m[0]), "shlbylj", n(upTo[0]), "shlbyzb", percent(m[0], upTo[0]),
                    "hhlbylj", n(m[2]), "hhlbyzb", percent(m[2] - prevActive, prevActive), "yysrbylj", n(m[3]),
                    "yysrzbje", n(upTo[3])));
            prevActive = m[2];
            c.add(Calendar.MONTH, 1);
        }
        return Reply.list(rows, req);
    }

    /**
     * RankBean rows, highest figure first (cxlx 1 expansions, 2 services, 3 active merchants; for months 3 is
     * income), for day or month cxsj (tjlx 1 / 2): the members under organ ywjgid, or its child organs; pm the place.
     */
    static Reply rank(Req req, boolean members) {
        JsonObject u = req.needUser();
        JsonObject organ = organ(req, req.need("ywjgid"));
        int kind = Math.min(Math.max(Store.num(req.get("cxlx"), 1), 1), 3) - 1;
        if (kind == 2 && "2".equals(req.get("tjlx"))) {
            kind = 3;
        }
        String period = empty(req.get("cxsj")) ? ("2".equals(req.get("tjlx")) ? today().substring(0, 7) : today()) : req.get("cxsj");
        final int k = kind;
        List<JsonObject> rows = new ArrayList<>();
        if (members) {
            for (JsonObject m : req.store.all("members")) {
                if (under(req, str(m, "ywjgid"), str(organ, "jgid"))) {
                    JsonObject o = organ(req, str(m, "ywjgid"));
                    JsonObject r = obj("ywrymc", str(m, "ryxm"), "ywryid", str(m, "ywryid"), "tx", str(m, "ywrytx"),
                            "ywjgmc", str(o, "jgmc"), "ywjgid", str(o, "jgid"), "glyid", str(o, "glyid"), "glymc", str(o, "glymc"),
                            "ckqx", "1");
                    r.addProperty("sj", n(memberSums(req, str(m, "ywryid"), period)[k]));
                    rows.add(r);
                }
            }
        } else {
            for (JsonObject child : children(req, str(organ, "jgid"))) {
                JsonObject r = obj("ywjgmc", str(child, "jgmc"), "ywjgid", str(child, "jgid"), "glyid", str(child, "glyid"),
                        "glymc", str(child, "glymc"), "ckqx", "1");
                r.addProperty("sj", n(sums(req, str(child, "jgid"), period)[k]));
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparingDouble((JsonObject r) -> number(str(r, "sj"))).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("pm", String.valueOf(i + 1));
        }
        JsonObject o = WorkOrderEndpoints.page(new ArrayList<>(rows), req.get("page"), req.get("max"), 20);
        o.addProperty("cxsj", period);
        return Reply.ok(o);
    }

    /**
     * TeamStructureInfo rows: organ ywjgid itself with its members (ryList) and its child organs (xjjgList, each
     * without lists: they load on demand by the same call); mjjgbs "1" marks a last-level organ.
     */
    static Reply structure(Req req) {
        req.needUser();
        JsonObject organ = organ(req, req.need("ywjgid"));
        JsonObject o = node(req, organ);
        JsonArray sub = new JsonArray();
        for (JsonObject child : children(req, str(organ, "jgid"))) {
            JsonObject c = node(req, child);
            c.add("ryList", new JsonArray());
            sub.add(c);
        }
        o.add("xjjgList", sub);
        List<JsonObject> rows = new ArrayList<>();
        rows.add(o);
        return Reply.list(rows, req);
    }

    private static JsonObject node(Req req, JsonObject organ) {
        JsonObject o = obj("jgid", str(organ, "jgid"), "jgmc", str(organ, "jgmc"), "glymc", str(organ, "glymc"),
                "glyid", str(organ, "glyid"), "mjjgbs", children(req, str(organ, "jgid")).isEmpty() ? "1" : "0");
        JsonArray people = new JsonArray();
        for (JsonObject m : req.store.all("members")) {
            if (str(organ, "jgid").equals(str(m, "ywjgid"))) {
                people.add(obj("ywrymc", str(m, "ryxm"), "ywryid", str(m, "ywryid"), "ywrytx", str(m, "ywrytx")));
            }
        }
        o.add("ryList", people);
        o.add("xjjgList", new JsonArray());
        return o;
    }

    /**
     * TeamSearchBean rows: organs (lx "1") and members (lx "0") under ywjgid whose name holds gjz; mc is the path of
     * names from ywjgid's child down to the match ("黄浦团队/张三").
     */
    static Reply search(Req req) {
        req.needUser();
        JsonObject organ = organ(req, req.need("ywjgid"));
        String key = req.get("gjz");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : req.store.all("organs")) {
            if (!str(organ, "jgid").equals(str(o, "jgid")) && under(req, str(o, "jgid"), str(organ, "jgid"))
                    && has(str(o, "jgmc"), key)) {
                rows.add(obj("mc", path(req, str(o, "jgid"), str(organ, "jgid")), "bm", str(o, "jgid"), "jgid", str(o, "jgid"),
                        "lx", "1"));
            }
        }
        for (JsonObject m : req.store.all("members")) {
            if (under(req, str(m, "ywjgid"), str(organ, "jgid")) && has(str(m, "ryxm"), key)) {
                String team = path(req, str(m, "ywjgid"), str(organ, "jgid"));
                rows.add(obj("mc", (team.isEmpty() ? "" : team + "/") + str(m, "ryxm"), "bm", str(m, "ywryid"),
                        "ywrytx", str(m, "ywrytx"), "jgid", str(m, "ywjgid"), "lx", "0"));
            }
        }
        return Reply.list(rows, req);
    }

    /** The organ names from below top down to jgid, joined by "/"; empty for top itself. */
    private static String path(Req req, String jgid, String top) {
        StringBuilder b = new StringBuilder();
        String at = jgid;
        for (int guard = 0; at != null && !at.equals(top) && guard < 50; guard++) {
            JsonObject o = req.store.find("organs", "jgid", at);
            if (o == null) {
                break;
            }
            b.insert(0, b.length() > 0 ? str(o, "jgmc") + "/" : str(o, "jgmc"));
            at = str(o, "sjjgid");
        }
        return b.toString();
    }

    /** OrganDetailBean of ywjgid, with its parent's name. */
    static Reply organDetail(Req req) {
        req.needUser();
        JsonObject organ = organ(req, req.need("ywjgid"));
        JsonObject parent = empty(str(organ, "sjjgid")) ? null : req.store.find("organs", "jgid", str(organ, "sjjgid"));
        JsonObject o = obj("jgmc", str(organ, "jgmc"), "jgsm", str(organ, "jgsm"), "sjjgid", str(organ, "sjjgid"),
                "sjjgmc", parent == null ? "" : str(parent, "jgmc"), "jgdz", str(organ, "jgdz"), "jgbs", str(organ, "jgbs"),
                "glytx", str(organ, "glytx"), "glymc", str(organ, "glymc"), "glyid", str(organ, "glyid"));
        return Reply.ok(o);
    }

    /** OrganMemberBean rows: the members under organ ywjgid, page of max. */
    static Reply organMembers(Req req) {
        req.needUser();
        JsonObject organ = organ(req, req.need("ywjgid"));
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject m : req.store.all("members")) {
            if (under(req, str(m, "ywjgid"), str(organ, "jgid"))) {
                rows.add(obj("ywrymc", str(m, "ryxm"), "ywryid", str(m, "ywryid"), "ywrytx", str(m, "ywrytx")));
            }
        }
        return Reply.ok(WorkOrderEndpoints.page(rows, req.get("page"), req.get("max"), 20));
    }

    /**
     * MemberDataBean of member ywryid for day cxsj (today when empty) or month cxsj ("yyyy/MM/"): the figures and
     * the member's place for each among the members of the same organ (*tdnpm).
     */
    static Reply memberData(Req req, boolean month) {
        req.needUser();
        JsonObject m = req.store.find("members", "ywryid", req.need("ywryid"));
        if (m == null) {
            return Reply.fail("人员不存在");
        }
        String period = req.get("cxsj");
        if (empty(period)) {
            period = month ? today().substring(0, 7) : today();
        }
        if (period.endsWith("/")) {
            period = period.substring(0, period.length() - 1);
        }
        double[] mine = memberSums(req, str(m, "ywryid"), period);
        int[] place = {1, 1, 1};
        for (JsonObject other : req.store.all("members")) {
            if (other != m && String.valueOf(str(m, "ywjgid")).equals(str(other, "ywjgid"))) {
                double[] o = memberSums(req, str(other, "ywryid"), period);
                for (int i = 0; i < 3; i++) {
                    place[i] += o[i] > mine[i] ? 1 : 0;
                }
            }
        }
        return Reply.ok(obj("jhs", n(mine[0]), "jhstdnpm", String.valueOf(place[0]), "xjhs", n(mine[1]), "xjhstdnpm",
                String.valueOf(place[1]), "yxwhs", n(mine[2]), "yxwhstdnpm", String.valueOf(place[2])));
    }

    /** MemberServiceInfo rows: member ywryid's service signs grouped by day, latest day first, page of max. */
    static Reply memberServices(Req req) {
        req.needUser();
        String who = req.need("ywryid");
        List<JsonObject> signs = new ArrayList<>();
        for (JsonObject s : req.store.all("signs")) {
            if (who.equals(str(s, "zyid")) && "100".equals(str(s, "qdlx"))) {
                signs.add(s);
            }
        }
        signs.sort(Comparator.comparing((JsonObject s) -> String.valueOf(str(s, "qdsj"))).reversed());
        List<JsonElement> days = new ArrayList<>();
        JsonObject day = null;
        for (JsonObject s : signs) {
            String d = String.valueOf(str(s, "qdsj")).substring(0, Math.min(10, String.valueOf(str(s, "qdsj")).length()));
            if (day == null || !d.equals(str(day, "gjrq"))) {
                day = obj("gjrq", d);
                day.add("gjnrList", new JsonArray());
                days.add(day);
            }
            JsonObject m = empty(str(s, "dpid")) ? null : req.store.find("merchants", "dpid", str(s, "dpid"));
            JsonObject r = obj("dpmc", str(s, "sjmc"), "dpid", str(s, "dpid"), "whsj", str(s, "qdsj"),
                    "whlx", empty(str(s, "whlx")) ? "维护" : str(s, "whlx"), "zt", "01".equals(str(s, "zt")) ? "15" : "",
                    "whnr", str(s, "qdnr"), "storeIcon", m == null ? null : str(m, "txurl"));
            JsonArray pics = new JsonArray();
            for (int i = 1; i <= 5; i++) {
                String id = str(s, "tp" + i);
                if (!empty(id)) {
                    JsonObject f = req.store.find("files", "fjid", id);
                    pics.add(obj("zpId", id, "zpUrl", f == null ? id : str(f, "url")));
                }
            }
            r.add("zpList", pics);
            day.getAsJsonArray("gjnrList").add(r);
            day.addProperty("gjsl", String.valueOf(day.getAsJsonArray("gjnrList").size()));
        }
        return Reply.ok(WorkOrderEndpoints.page(days, req.get("page"), req.get("max"), 20));
    }

    // ---- helpers ----

    /** Whether organ id is ancestor or the organ itself. */
    static boolean under(Req req, String id, String ancestor) {
        String at = id;
        for (int guard = 0; at != null && guard < 50; guard++) {
            if (at.equals(ancestor)) {
                return true;
            }
            JsonObject o = req.store.find("organs", "jgid", at);
            at = o == null ? null : str(o, "sjjgid");
        }
        return false;
    }

    private static JsonObject organ(Req req, String jgid) {
        JsonObject o = req.store.find("organs", "jgid", jgid);
        if (o == null) {
            throw Reply.failure(Reply.fail("机构不存在"));
        }
        return o;
    }

    private static List<JsonObject> children(Req req, String jgid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : req.store.all("organs")) {
            if (jgid != null && jgid.equals(str(o, "sjjgid"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** jhs, xjhs, yxwhs, yysr of the members under organ over a day or month (a prefix of rq). */
    private static double[] sums(Req req, String jgid, String period) {
        double[] s = new double[4];
        for (JsonObject m : req.store.all("members")) {
            if (under(req, str(m, "ywjgid"), jgid)) {
                double[] one = memberSums(req, str(m, "ywryid"), period);
                for (int i = 0; i < 4; i++) {
                    s[i] += one[i];
                }
            }
        }
        return s;
    }

    private static double[] memberSums(Req req, String ywryid, String period) {
        double[] s = new double[4];
        for (JsonObject d : req.store.all("memberDays")) {
            if (ywryid != null && ywryid.equals(str(d, "ywryid")) && str(d, "rq") != null && str(d, "rq").startsWith(period)) {
                for (int i = 0; i < 3; i++) {
                    s[i] += value(str(d, FIGURES[i]));
                }
                s[3] += value(str(d, "yysr"));
            }
        }
        return s;
    }

    /** Sums up to the end of month (yyyy/MM). */
    private static double[] upTo(Req req, String jgid, String month) {
        double[] s = new double[4];
        for (JsonObject m : req.store.all("members")) {
            if (!under(req, str(m, "ywjgid"), jgid)) {
                continue;
            }
            for (JsonObject d : req.store.all("memberDays")) {
                if (str(m, "ywryid").equals(str(d, "ywryid")) && str(d, "rq") != null && str(d, "rq").substring(0, 7).compareTo(month) <= 0) {
                    for (int i = 0; i < 3; i++) {
                        s[i] += value(str(d, FIGURES[i]));
                    }
                    s[3] += value(str(d, "yysr"));
                }
            }
        }
        return s;
    }

    private static void figures(JsonObject r, double[] f) {
        r.addProperty("jhs", n(f[0]));
        r.addProperty("xjhs", n(f[1]));
        r.addProperty("yxwhs", n(f[2]));
    }

    private static double value(String s) {
        double d = number(s);
        return Double.isNaN(d) ? 0 : d;
    }

    private static String n(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d);
    }

    private static String percent(double part, double whole) {
        return whole <= 0 ? "0" : String.format("%.1f", part * 100 / whole);
    }

    private static boolean has(String s, String key) {
        return empty(key) || (s != null && s.contains(key));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    }

    private static String shift(String day, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(WorkOrderEndpoints.time(day));
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
    }
}
