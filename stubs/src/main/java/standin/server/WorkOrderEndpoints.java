package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.server.Reply.obj;
import static standin.server.Store.distance;
import static standin.server.Store.empty;
import static standin.server.Store.str;

/**
 * Sign-ins and work orders (octopus_work_order): the working day (on / off work, rest, meeting), the service,
 * expansion and meeting sign-ins with their photos, the sign list and its filters, the sign detail, the store
 * work orders (pending, overdue, ended, recommended streets) and their statistics.
 * Store keys:
 * merchants (of HomeEndpoints: sjid, ztid, dpid, sjmc, sjlx, sjdz, jd, wd, txurl, maintainers);
 * signs ({qdid, zyid, qdlx 100 service / 200 expansion / 500 meeting / 600 rest / 001 on / 002 off work, zt "02"
 *   going / "01" ended, qdsj, qdjssj "yyyy/MM/dd HH:mm:ss", sjid, ztid, dpid, sjlx, sjmc, sjdz, qdbt, qddd, sheng,
 *   shi, qx, dz, wzms, jd, wd, rcqdlx, tjsc, qdnr, jg, whlx, tp1..tp5 (file ids), gdids}, seeded or written here);
 * signTypes (meeting types {bm, mc}), visitTypes ({fz A / B / C / D, bm, mc, ...TagBean}), detailVisitTypes
 *   (TagBean rows with zxList, answered as is);
 * workOrders ({gdid, gdbt, gdnr, jjd 1..3, gdlx, whgdlx, dpid, dpmc, dpdz, jd, wd, ywryid, gdkssj, gdjzrq
 *   "yyyy/MM/dd" (answered as that day's end, with gdgdts the days from gdkssj), gdjszt "1" going / "0" ended, gdwcsj,
 *   yzjg}, ended here by a service sign-in naming them in gdids);
 * streets ({id, mc, dz, jddm, jd, wd, tjr, bj, lxdh}: merchants name their street in lzjid);
 * members ({ywryid, ryxm, ywjgid, ywrytx}) and organs ({jgid, jgmc, sjjgid, jgsm, glyid, glymc}) of TeamEndpoints;
 * workSettings ({tjsc recommended minutes, jlz sign distance in metres, yjts warning days});
 * homeStats[zyid].workSheetHead (of HomeEndpoints): the working state, changed here.
 */
final class WorkOrderEndpoints {

    private static final String S = "/bbsvr-app-sign/sign/";
    private static final String TIME = "yyyy/MM/dd HH:mm:ss";
    private static final String DAY = "yyyy/MM/dd";

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/bbsvr-app-merchant/merchant/getReturnVisitMerchant", WorkOrderEndpoints::signMerchants);
        routes.put(S + "setSign", WorkOrderEndpoints::setSign);
        routes.put(S + "saveExpandVisit", req -> finishSign(req, "200", "W2"));
        routes.put(S + "saveWorkVisit", req -> finishSign(req, "100", "W4"));
        routes.put(S + "setOnMeet", WorkOrderEndpoints::setOnMeet);
        routes.put(S + "setOffMeet", req -> endState(req, "500", "H2"));
        routes.put(S + "setOnWork", req -> dayMark(req, "001", "A1"));
        routes.put(S + "setOffWork", req -> dayMark(req, "002", "B1"));
        routes.put(S + "setOnRest", WorkOrderEndpoints::setOnRest);
        routes.put(S + "setOffRest", req -> endState(req, "600", "X2"));
        routes.put(S + "getSignDetail", WorkOrderEndpoints::signDetail);
        routes.put(S + "getSignList", req -> signList(req, false));
        routes.put(S + "searchSignList", req -> signList(req, true));
        routes.put(S + "queryWorkDetail", WorkOrderEndpoints::workDetail);
        routes.put(S + "queryVisitTypeForDetail", req -> Reply.list(req.store.all("detailVisitTypes"), req));
        routes.put("/lzsvr-app-resource/resource/querySignType", req -> tags(req.store.all("signTypes")));
        routes.put("/lzsvr-app-resource/resource/queryVisitType", WorkOrderEndpoints::visitTypes);
        routes.put("/msvr-lz/0502220210000004", WorkOrderEndpoints::checkSign);
        routes.put("/msvr-lz/0502220210000005", WorkOrderEndpoints::storeOrders);
        routes.put("/msvr/0502220210000002", req -> orders(req, "going"));
        routes.put("/msvr/0502221128000004", req -> orders(req, "overdue"));
        routes.put("/msvr/0502220210000003", req -> orders(req, "ended"));
        routes.put("/msvr/0502221128000001", WorkOrderEndpoints::recommend);
        routes.put("/msvr/0502221128000002", WorkOrderEndpoints::streetStores);
        routes.put("/msvr-app/0502221128000002", WorkOrderEndpoints::streetStores);
        routes.put("/msvr-lz/0504230805000001", WorkOrderEndpoints::statistics);
    }

    /** SignMerchantInfo rows: the user's merchants whose name holds sjmc, nearest first (jl in metres), page cxys of mysl. */
    static Reply signMerchants(Req req) {
        JsonObject u = req.needUser();
        String key = req.get("sjmc");
        double jd = number(req.get("jd"));
        double wd = number(req.get("wd"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : req.store.all("merchants")) {
            if (!maintainedBy(m, u) || (!empty(key) && (str(m, "sjmc") == null || !str(m, "sjmc").contains(key)))) {
                continue;
            }
            JsonObject o = obj("sjid", str(m, "sjid"), "ztid", str(m, "ztid"), "dpid", str(m, "dpid"), "sjmc", str(m, "sjmc"),
                    "sjlx", str(m, "sjlx"), "sjdz", str(m, "sjdz"), "txurl", str(m, "txurl"));
            o.addProperty("jl", String.valueOf(Math.round(distance(jd, wd, number(str(m, "jd")), number(str(m, "wd"))))));
            rows.add(o);
        }
        rows.sort(Comparator.comparingDouble(o -> number(str(o, "jl"))));
        return Reply.ok(page(new ArrayList<>(rows), req.get("cxys"), req.get("mysl"), 10));
    }

    /** A service (qdlx 100, state W3) or expansion (200, W1) sign-in starts: a going sign at the merchant or the new shop. */
    static Reply setSign(Req req) {
        JsonObject u = req.needUser();
        String qdlx = req.need("qdlx");
        String state = req.need("ytjddm");
        JsonObject sign = newSign(req, u, qdlx);
        for (String f : new String[]{"rcqdlx", "sjid", "ztid", "dpid", "sjlx", "sjmc", "sjdz", "sheng", "shi", "qx", "dz", "wzms",
                "jd", "wd"}) {
            sign.addProperty(f, req.get(f));
        }
        sign.addProperty("qdnr", req.get("bcsm"));
        sign.addProperty("qdbt", req.get("sjmc"));
        sign.addProperty("qddd", empty(req.get("sjdz")) ? req.get("dz") : req.get("sjdz"));
        photos(req, sign);
        req.store.add("signs", sign);
        setState(req, u, state, sign);
        return Reply.ok(obj("qdid", str(sign, "qdid"), "tjsc", str(sign, "tjsc"), "zt", state));
    }

    /**
     * The going sign qdid of this kind ends with the visit's result: expansion (ytjg, the C visit type's code) or
     * service (whlx, whjg, whnr, fkjg); a service names in gdids the store work orders it handled, which end.
     */
    static Reply finishSign(Req req, String qdlx, String state) {
        JsonObject u = req.needUser();
        JsonObject sign = ownSign(req, u, req.need("qdid"));
        if (!qdlx.equals(str(sign, "qdlx"))) {
            return Reply.fail("签到类型不符");
        }
        if (!"02".equals(str(sign, "zt"))) {
            return Reply.fail("该签到已结束");
        }
        if ("200".equals(qdlx)) {
            String ytjg = req.need("ytjg");
            sign.addProperty("ytjg", ytjg);
            sign.addProperty("jg", tagName(req, "visitTypes", ytjg));
            sign.addProperty("qdnr", req.get("bcsm"));
        } else {
            sign.addProperty("whlx", empty(req.get("whlx")) ? serviceNames(req.get("whnrList")) : req.get("whlx"));
            sign.addProperty("whjg", req.get("whjg"));
            sign.addProperty("jg", req.get("whjg"));
            sign.addProperty("qdnr", req.get("whnr"));
            sign.addProperty("fkjg", req.get("fkjg"));
            sign.addProperty("whnrList", req.get("whnrList"));
            sign.addProperty("gdids", req.get("gdids"));
            String gdids = req.get("gdids");
            if (!empty(gdids)) {
                for (String gdid : gdids.split("[;,]")) {
                    JsonObject o = req.store.find("workOrders", "gdid", gdid.trim());
                    if (o != null) {
                        o.addProperty("gdjszt", "0");
                        o.addProperty("gdwcsj", now(TIME));
                        o.addProperty("qdid", str(sign, "qdid"));
                    }
                }
            }
        }
        for (String f : new String[]{"jd", "wd", "sheng", "shi", "qx", "dz", "wzms"}) {
            if (req.get(f) != null) {
                sign.addProperty("end_" + f, req.get(f));
            }
        }
        photos(req, sign);
        end(sign);
        setState(req, u, state, sign);
        return Reply.ok(obj("qdid", str(sign, "qdid"), "tjsc", str(sign, "tjsc"), "zt", state));
    }

    /** The chosen service items' names (whxList mc of each ServiceItemBean in whnrList), joined by "、". */
    private static String serviceNames(String whnrList) {
        StringBuilder b = new StringBuilder();
        try {
            for (JsonElement item : JsonParser.parseString(whnrList).getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject();
                if (o.has("whxList")) {
                    for (JsonElement c : o.getAsJsonArray("whxList")) {
                        b.append(b.length() > 0 ? "、" : "").append(str(c.getAsJsonObject(), "mc"));
                    }
                }
            }
        } catch (RuntimeException e) {
            return "";
        }
        return b.toString();
    }

    /** A meeting sign (qdlx 500, state H1) of type hyqdlx (a signTypes code) starts, with its note and photos. */
    static Reply setOnMeet(Req req) {
        JsonObject u = req.needUser();
        String type = req.need("hyqdlx");
        JsonObject sign = newSign(req, u, "500");
        for (String f : new String[]{"sheng", "shi", "qx", "dz", "wzms", "jd", "wd"}) {
            sign.addProperty(f, req.get(f));
        }
        sign.addProperty("hyqdlx", type);
        sign.addProperty("rcqdlx", tagName(req, "signTypes", type));
        sign.addProperty("qdbt", str(sign, "rcqdlx"));
        sign.addProperty("qddd", req.get("dz"));
        sign.addProperty("qdnr", req.get("bcsm"));
        photos(req, sign);
        req.store.add("signs", sign);
        setState(req, u, "H1", sign);
        return Reply.ok(obj("qdid", str(sign, "qdid"), "tjsc", str(sign, "tjsc"), "zt", "H1"));
    }

    static Reply setOnRest(Req req) {
        JsonObject u = req.needUser();
        JsonObject sign = newSign(req, u, "600");
        sign.addProperty("qdbt", "休息");
        sign.addProperty("qddd", req.get("dz"));
        req.store.add("signs", sign);
        setState(req, u, "X1", sign);
        return Reply.ok(obj("qdid", str(sign, "qdid"), "zt", "X1"));
    }

    /** The user's going sign of this kind (the meeting, the rest) ends. */
    static Reply endState(Req req, String qdlx, String state) {
        JsonObject u = req.needUser();
        JsonObject going = null;
        for (JsonObject s : req.store.all("signs")) {
            if (str(u, "zyid").equals(str(s, "zyid")) && qdlx.equals(str(s, "qdlx")) && "02".equals(str(s, "zt"))) {
                going = s;
            }
        }
        if (going == null) {
            return Reply.fail("当前没有进行中的" + ("500".equals(qdlx) ? "会议" : "休息"));
        }
        end(going);
        setState(req, u, state, going);
        return Reply.ok(obj("qdid", str(going, "qdid"), "zt", state));
    }

    /** On (001, A1) or off (002, B1) work: an ended mark in the day's signs; off work needs the day started. */
    static Reply dayMark(Req req, String qdlx, String state) {
        JsonObject u = req.needUser();
        String current = str(head(req, u), "zt");
        if ("002".equals(qdlx) && (empty(current) || "0".equals(current) || "N".equals(current) || "B1".equals(current))) {
            return Reply.fail("您还未上班");
        }
        JsonObject sign = newSign(req, u, qdlx);
        sign.addProperty("qdbt", "001".equals(qdlx) ? "上班打卡" : "下班打卡");
        sign.addProperty("qddd", req.get("dz"));
        sign.addProperty("jd", req.get("jd"));
        sign.addProperty("wd", req.get("wd"));
        end(sign);
        req.store.add("signs", sign);
        setState(req, u, state, sign);
        return Reply.ok(obj("zt", state, "qdid", str(sign, "qdid")));
    }

    /** WorkDetailBean of qdid (the user's latest sign of kind qdlx when qdid is empty), photos as URLs. */
    static Reply signDetail(Req req) {
        JsonObject u = req.needUser();
        String qdid = req.get("qdid");
        JsonObject sign = null;
        if (empty(qdid)) {
            for (JsonObject s : req.store.all("signs")) {
                if (str(u, "zyid").equals(str(s, "zyid")) && (empty(req.get("qdlx")) || req.get("qdlx").equals(str(s, "qdlx")))) {
                    sign = s;
                }
            }
            if (sign == null) {
                return Reply.fail("签到不存在");
            }
        } else {
            sign = ownSign(req, u, qdid);
        }
        JsonObject o = sign.deepCopy();
        o.remove("zyid");
        o.addProperty("xjrxm", name(req, u));
        JsonArray urls = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            String url = fileUrl(req, str(sign, "tp" + i));
            o.remove("tp" + i);
            if (url != null) {
                o.addProperty("zp" + i, url);
                urls.add(url);
            }
        }
        o.add("tpUrlList", urls);
        if (!empty(str(sign, "qdjssj"))) {
            o.addProperty("whsc", String.valueOf(minutes(str(sign, "qdsj"), str(sign, "qdjssj"))));
        }
        JsonObject m = empty(str(sign, "dpid")) ? null : req.store.find("merchants", "dpid", str(sign, "dpid"));
        if (m != null) {
            for (String f : new String[]{"dqqktzt", "hbmzt", "gzhzt", "xxwcd"}) {
                if (m.has(f)) {
                    o.add(f, m.get(f));
                }
            }
        }
        return Reply.ok(o);
    }

    /**
     * SignListInfo: the user's signs, latest first, page cxys of mysl; a search keeps those whose merchant or title
     * holds mc, signed from ksrq to jzrq (days), of kind qdlx and, for services, maintenance type whlx.
     */
    static Reply signList(Req req, boolean search) {
        JsonObject u = req.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : req.store.all("signs")) {
            if (!str(u, "zyid").equals(str(s, "zyid"))) {
                continue;
            }
            if (search && !matches(s, req)) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String f : new String[]{"qdid", "qdsj", "qdjssj", "sjid", "sjlx", "qdlx", "zt", "qdbt", "qddd", "sjdz", "rcqdlx", "sjmc"}) {
                o.addProperty(f, str(s, f));
            }
            rows.add(o);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> time(str(o, "qdsj"))).reversed());
        return Reply.ok(page(new ArrayList<>(rows), req.get("cxys"), req.get("mysl"), 20));
    }

    private static boolean matches(JsonObject s, Req req) {
        String mc = req.get("mc");
        if (!empty(mc) && !contains(str(s, "sjmc"), mc) && !contains(str(s, "qdbt"), mc)) {
            return false;
        }
        String day = str(s, "qdsj") == null ? "" : str(s, "qdsj").substring(0, Math.min(10, str(s, "qdsj").length()));
        if (!empty(req.get("ksrq")) && day.compareTo(req.get("ksrq")) < 0) {
            return false;
        }
        if (!empty(req.get("jzrq")) && day.compareTo(req.get("jzrq")) > 0) {
            return false;
        }
        if (!empty(req.get("qdlx")) && !req.get("qdlx").equals(str(s, "qdlx"))) {
            return false;
        }
        return empty(req.get("whlx")) || req.get("whlx").equals(str(s, "whlx"));
    }

    /** WorkSheetHeadDetailInfo: today's counts and seconds of expansions, services, meetings, rests; xzsj the rest of the day's work. */
    static Reply workDetail(Req req) {
        JsonObject u = req.needUser();
        String today = now(DAY);
        long[] count = new long[4];
        long[] secs = new long[4];
        long start = -1;
        long off = -1;
        String[] kinds = {"200", "100", "500", "600"};
        for (JsonObject s : req.store.all("signs")) {
            if (!str(u, "zyid").equals(str(s, "zyid")) || str(s, "qdsj") == null || !str(s, "qdsj").startsWith(today)) {
                continue;
            }
            if ("001".equals(str(s, "qdlx")) && start < 0) {
                start = time(str(s, "qdsj"));
            }
            if ("002".equals(str(s, "qdlx"))) {
                off = time(str(s, "qdsj"));
            }
            for (int i = 0; i < kinds.length; i++) {
                if (kinds[i].equals(str(s, "qdlx"))) {
                    count[i]++;
                    long end = empty(str(s, "qdjssj")) ? System.currentTimeMillis() : time(str(s, "qdjssj"));
                    secs[i] += Math.max(0, (end - time(str(s, "qdsj"))) / 1000);
                }
            }
        }
        long worked = start < 0 ? 0 : Math.max(0, ((off > 0 ? off : System.currentTimeMillis()) - start) / 1000);
        long walked = Math.max(0, worked - secs[0] - secs[1] - secs[2] - secs[3]);
        String state = str(head(req, u), "zt");
        JsonObject o = obj("zt", "B1".equals(state) ? "-2" : "0", "tzcs", String.valueOf(count[0]), "tzsj", String.valueOf(secs[0]),
                "whcs", String.valueOf(count[1]), "whsj", String.valueOf(secs[1]), "hycs", String.valueOf(count[2]),
                "hysj", String.valueOf(secs[2]), "xxcs", String.valueOf(count[3]), "xxsj", String.valueOf(secs[3]),
                "xzsj", String.valueOf(walked), "ycbs", "0");
        return Reply.ok(o);
    }

    /** TagListInfo of the visit types in group fz. */
    static Reply visitTypes(Req req) {
        req.needUser();
        String fz = req.need("fz");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : req.store.all("visitTypes")) {
            if (fz.equals(str(t, "fz"))) {
                rows.add(t);
            }
        }
        return tags(rows);
    }

    private static Reply tags(List<JsonObject> rows) {
        JsonArray data = new JsonArray();
        for (JsonObject t : rows) {
            data.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("dataList", data);
        return Reply.ok(o);
    }

    /**
     * CheckWorkOrderInfo before a service sign at dpid: zt / qdid the user's working state and its sign; jlbs "1" with
     * jlz when the position (jd, wd) is farther from the store than the allowed distance; dqdpgdbz "1" when the store
     * has going work orders.
     */
    static Reply checkSign(Req req) {
        JsonObject h = head(req, req.needUser());
        JsonObject m = req.store.find("merchants", "dpid", req.need("dpid"));
        if (m == null) {
            return Reply.fail("店铺不存在");
        }
        int allowed = Store.num(str(settings(req), "jlz"), 500);
        double d = distance(number(req.get("jd")), number(req.get("wd")), number(str(m, "jd")), number(str(m, "wd")));
        boolean far = empty(str(m, "jd")) || Double.isNaN(d) || d > allowed;
        return Reply.ok(obj("zt", str(h, "zt"), "qdid", str(h, "qdid"), "dqdpgdbz", storeGoing(req, str(m, "dpid")).isEmpty() ? "0" : "1",
                "jlbs", far ? "1" : "0", "jlz", String.valueOf(allowed)));
    }

    /** SimpleWorkOrderInfo rows: the going work orders of store dpid. */
    static Reply storeOrders(Req req) {
        req.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : storeGoing(req, req.need("dpid"))) {
            rows.add(obj("gdid", str(o, "gdid"), "gdbt", str(o, "gdbt"), "gdnr", str(o, "gdnr"), "jjd", str(o, "jjd")));
        }
        return Reply.list(rows, req);
    }

    /**
     * WorkOrderParentInfo of the work orders of ywryid (else the user): going ones not past their deadline (urgency
     * jjlx "0" all, "3" important and urgent, else that jjd), overdue ones, or ended ones (latest first); gdjzrq as
     * the deadline day's end (yyyy/MM/dd HH:mm:ss), gdgdts the days from gdkssj to it; syts the
     * days left, jl the metres from jd / wd, yjts the warning days; page of max.
     */
    static Reply orders(Req req, String kind) {
        JsonObject u = req.needUser();
        String who = empty(req.get("ywryid")) ? str(u, "zyid") : req.get("ywryid");
        String today = now(DAY);
        String jjlx = req.get("jjlx");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : req.store.all("workOrders")) {
            if (!who.equals(str(o, "ywryid"))) {
                continue;
            }
            boolean ended = "0".equals(str(o, "gdjszt"));
            boolean late = !ended && str(o, "gdjzrq") != null && str(o, "gdjzrq").compareTo(today) < 0;
            if (("ended".equals(kind) && !ended) || ("overdue".equals(kind) && !late) || ("going".equals(kind) && (ended || late))) {
                continue;
            }
            if ("going".equals(kind) && !empty(jjlx) && !"0".equals(jjlx)
                    && !("3".equals(jjlx) ? "2".equals(str(o, "jjd")) || "3".equals(str(o, "jjd")) : jjlx.equals(str(o, "jjd")))) {
                continue;
            }
            JsonObject r = o.deepCopy();
            r.remove("ywryid");
            r.addProperty("syts", String.valueOf(daysBetween(today, str(o, "gdjzrq"))));
            if (!empty(str(o, "gdjzrq")) && str(o, "gdjzrq").length() == DAY.length()) {
                r.addProperty("gdjzrq", str(o, "gdjzrq") + " 23:59:59");
                if (str(o, "gdkssj") != null && str(o, "gdkssj").length() >= DAY.length()) {
                    String start = str(o, "gdkssj").substring(0, DAY.length());
                    r.addProperty("gdgdts", String.valueOf(daysBetween(start, str(o, "gdjzrq"))));
                }
            }
            double d = distance(number(req.get("jd")), number(req.get("wd")), number(str(o, "jd")), number(str(o, "wd")));
            r.addProperty("jl", Double.isNaN(d) ? "" : String.valueOf(Math.round(d)));
            rows.add(r);
        }
        if ("ended".equals(kind)) {
            rows.sort(Comparator.comparing((JsonObject r) -> time(str(r, "gdwcsj"))).reversed());
        } else if ("2".equals(req.get("pxgz"))) {
            rows.sort(Comparator.comparingDouble(r -> number(str(r, "jl"))));
        } else {
            rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(str(r, "gdjzrq"))));
        }
        JsonObject o = page(new ArrayList<>(rows), req.get("page"), req.get("max"), 20);
        o.addProperty("yjts", String.valueOf(Store.num(str(settings(req), "yjts"), 3)));
        o.addProperty("xjjl", "");
        return Reply.ok(o);
    }

    /** WorkOrderRecommendBean rows: streets (fzbs J) and stores (fzbs D) with the user's going work orders, counted. */
    static Reply recommend(Req req) {
        JsonObject u = req.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : req.store.all("streets")) {
            int n = 0;
            for (JsonObject m : req.store.all("merchants")) {
                if (str(s, "id") != null && str(s, "id").equals(str(m, "lzjid"))) {
                    n += mineGoing(req, u, str(m, "dpid")).size();
                }
            }
            if (n > 0) {
                JsonObject o = s.deepCopy();
                o.addProperty("fzbs", "J");
                o.addProperty("gdzs", String.valueOf(n));
                rows.add(o);
            }
        }
        for (JsonObject m : req.store.all("merchants")) {
            int n = mineGoing(req, u, str(m, "dpid")).size();
            if (n > 0 && empty(str(m, "lzjid"))) {
                JsonObject o = obj("fzbs", "D", "id", str(m, "dpid"), "mc", str(m, "sjmc"), "dz", str(m, "sjdz"), "jd", str(m, "jd"),
                        "wd", str(m, "wd"), "lxdh", str(m, "lxdh"), "gdzs", String.valueOf(n));
                rows.add(o);
            }
        }
        return Reply.list(rows, req);
    }

    /** WorkOrderRecommendDetailBean rows: the stores of street lzjid with the user's going work orders. */
    static Reply streetStores(Req req) {
        JsonObject u = req.needUser();
        String street = req.need("lzjid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : req.store.all("merchants")) {
            if (!street.equals(str(m, "lzjid"))) {
                continue;
            }
            List<JsonObject> going = mineGoing(req, u, str(m, "dpid"));
            if (going.isEmpty()) {
                continue;
            }
            JsonObject o = obj("id", str(m, "dpid"), "mc", str(m, "sjmc"), "dz", str(m, "sjdz"), "jd", str(m, "jd"), "wd", str(m, "wd"),
                    "lxdh", str(m, "lxdh"), "gdzs", String.valueOf(going.size()), "jddm", req.get("jddm"));
            JsonArray list = new JsonArray();
            for (JsonObject g : going) {
                list.add(obj("gdid", str(g, "gdid"), "gdbt", str(g, "gdbt"), "gdnr", str(g, "gdnr"), "jjd", str(g, "jjd")));
            }
            o.add("dclgdlb", list);
            rows.add(o);
        }
        return Reply.list(rows, req);
    }

    /**
     * WorkOrderAllInfo of organ ywjgid for month (yyyy/MM): per child organ (and its members) the work orders given
     * that month (gdkssj) to members under it: fpzs given, yclzs ended, dclzs still going; td* the organ's totals.
     */
    static Reply statistics(Req req) {
        req.needUser();
        String organ = req.need("ywjgid");
        String month = req.need("month");
        if (req.store.find("organs", "jgid", organ) == null) {
            return Reply.fail("机构不存在");
        }
        JsonArray data = new JsonArray();
        int[] all = new int[3];
        for (JsonObject child : req.store.all("organs")) {
            if (!organ.equals(str(child, "sjjgid"))) {
                continue;
            }
            int[] sum = new int[3];
            JsonArray people = new JsonArray();
            for (JsonObject p : req.store.all("members")) {
                if (!TeamEndpoints.under(req, str(p, "ywjgid"), str(child, "jgid"))) {
                    continue;
                }
                int[] c = counts(req, str(p, "ywryid"), month);
                for (int i = 0; i < 3; i++) {
                    sum[i] += c[i];
                }
                people.add(obj("ywryid", str(p, "ywryid"), "ywrymc", str(p, "ryxm"), "ywrytx", str(p, "ywrytx"),
                        "dclzs", String.valueOf(c[0]), "yclzs", String.valueOf(c[1]), "fpzs", String.valueOf(c[2])));
            }
            JsonObject o = obj("jgid", str(child, "jgid"), "jgmc", str(child, "jgmc"), "jgsm", str(child, "jgsm"),
                    "glymc", str(child, "glymc"), "glyid", str(child, "glyid"), "mjjgbs", str(child, "mjjgbs"),
                    "dclzs", String.valueOf(sum[0]), "yclzs", String.valueOf(sum[1]), "fpzs", String.valueOf(sum[2]));
            o.add("ryList", people);
            data.add(o);
            for (int i = 0; i < 3; i++) {
                all[i] += sum[i];
            }
        }
        JsonObject r = obj("tddclzs", String.valueOf(all[0]), "tdyclzs", String.valueOf(all[1]), "tdfpzs", String.valueOf(all[2]));
        r.add("dataList", data);
        return Reply.ok(r);
    }

    private static int[] counts(Req req, String ywryid, String month) {
        int[] c = new int[3];
        for (JsonObject o : req.store.all("workOrders")) {
            if (ywryid == null || !ywryid.equals(str(o, "ywryid")) || str(o, "gdkssj") == null || !str(o, "gdkssj").startsWith(month)) {
                continue;
            }
            c[2]++;
            c["0".equals(str(o, "gdjszt")) ? 1 : 0]++;
        }
        return c;
    }

    // ---- helpers ----

    private static JsonObject newSign(Req req, JsonObject u, String qdlx) {
        int next = req.store.list("signs").size() + 1;
        while (req.store.find("signs", "qdid", "QD" + next) != null) {
            next++;
        }
        JsonObject s = obj("qdid", "QD" + next, "zyid", str(u, "zyid"), "qdlx", qdlx, "zt", "02", "qdsj", now(TIME),
                "tjsc", String.valueOf(Store.num(str(settings(req), "tjsc"), 30)));
        return s;
    }

    private static JsonObject ownSign(Req req, JsonObject u, String qdid) {
        JsonObject s = req.store.find("signs", "qdid", qdid);
        if (s == null || !str(u, "zyid").equals(str(s, "zyid"))) {
            throw Reply.failure(Reply.fail("签到不存在"));
        }
        return s;
    }

    private static void end(JsonObject sign) {
        sign.addProperty("zt", "01");
        sign.addProperty("qdjssj", now(TIME));
    }

    /** tp1..tp5: the uploaded files' ids (fjid) as the request names them. */
    private static void photos(Req req, JsonObject sign) {
        for (int i = 1; i <= 5; i++) {
            if (!empty(req.get("tp" + i))) {
                sign.addProperty("tp" + i, req.get("tp" + i));
            }
        }
    }

    private static String fileUrl(Req req, String fjid) {
        if (empty(fjid)) {
            return null;
        }
        JsonObject f = req.store.find("files", "fjid", fjid);
        return f == null ? fjid : str(f, "url");
    }

    private static JsonObject head(Req req, JsonObject u) {
        JsonObject s = req.store.find("homeStats", "zyid", str(u, "zyid"));
        if (s == null) {
            s = obj("zyid", str(u, "zyid"));
            req.store.add("homeStats", s);
        }
        if (!s.has("workSheetHead") || !s.get("workSheetHead").isJsonObject()) {
            s.add("workSheetHead", obj("zt", "N"));
        }
        return s.getAsJsonObject("workSheetHead");
    }

    /** The working state (WorkSheetHeadInfo) follows the sign: state code, the sign's id, store and recommended minutes. */
    private static void setState(Req req, JsonObject u, String state, JsonObject sign) {
        JsonObject h = head(req, u);
        h.addProperty("zt", state);
        h.addProperty("qdid", str(sign, "qdid"));
        h.addProperty("dpid", str(sign, "dpid"));
        h.addProperty("tjsc", str(sign, "tjsc"));
        h.addProperty("qdsm", "500".equals(str(sign, "qdlx")) ? str(sign, "qdnr") : "");
        h.addProperty("cxsj", "0");
        h.addProperty("jkqqbs", "1");
    }

    private static String tagName(Req req, String key, String bm) {
        JsonObject t = req.store.find(key, "bm", bm);
        return t == null ? bm : str(t, "mc");
    }

    private static String name(Req req, JsonObject u) {
        JsonObject m = req.store.find("members", "ywryid", str(u, "zyid"));
        if (m != null) {
            return str(m, "ryxm");
        }
        return str(u, "name");
    }

    private static List<JsonObject> storeGoing(Req req, String dpid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : req.store.all("workOrders")) {
            if (dpid != null && dpid.equals(str(o, "dpid")) && !"0".equals(str(o, "gdjszt"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> mineGoing(Req req, JsonObject u, String dpid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : storeGoing(req, dpid)) {
            if (str(u, "zyid").equals(str(o, "ywryid"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static boolean maintainedBy(JsonObject m, JsonObject u) {
        if (!m.has("maintainers") || !m.get("maintainers").isJsonArray()) {
            return true;
        }
        for (JsonElement e : m.getAsJsonArray("maintainers")) {
            if (e.getAsString().equals(str(u, "zyid"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject settings(Req req) {
        JsonElement e = req.store.root().get("workSettings");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonObject page(List<JsonElement> rows, String page, String size, int defaultSize) {
        int n = Store.num(size, defaultSize);
        if (n <= 0) {
            n = defaultSize;
        }
        int p = Math.max(Store.num(page, 1), 1);
        JsonArray data = new JsonArray();
        for (int i = (p - 1) * n; i < Math.min(rows.size(), p * n); i++) {
            data.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("cxsj", now(TIME));
        o.addProperty("zys", String.valueOf((rows.size() + n - 1) / n));
        o.add("dataList", data);
        return o;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static long time(String s) {
        if (empty(s)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(s.length() > 10 ? TIME : DAY).parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static long minutes(String from, String to) {
        return Math.max(0, (time(to) - time(from)) / 60000);
    }

    private static long daysBetween(String today, String day) {
        if (empty(day)) {
            return 0;
        }
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time(today));
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(time(day));
        return Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000.0);
    }

    static double number(String s) {
        try {
            return s == null ? Double.NaN : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static boolean contains(String s, String part) {
        return s != null && s.contains(part);
    }
}
