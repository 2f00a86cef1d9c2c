package standin.server;

import static standin.server.Store.def;
import static standin.server.Store.orEmpty;
import static standin.server.Store.distance;
import static standin.server.Store.empty;
import static standin.server.Store.first;
import static standin.server.Store.number;
import static standin.server.Store.objects;
import static standin.server.Store.page;
import static standin.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Street management (octopus_street): the street list and districts, a street's details and shops, its analysis
 * store lists and daily figures, its images (labels, approved, in review, uploads) and the applications that
 * add a shop to a street.
 * Store keys:
 * streets: {lzjid, jmc, city, qid, qmc, jd, wd, jbjtp (picture), wzms, wgzs, lzjpj (A / B / other), clsj, fwbj, glf,
 *   lzjjs, lzjdz, ywzyid (the staff member's zyid), ryxm, ywrytx, yxffslbz (low-remaining threshold, 10),
 *   workOrders [{gdid, zt: "0" pending}], daily [{rq "yyyy/MM/dd", jybs, jyje, ffyhbs, ffyhje, yks, lzrs, gksyyhbs,
 *   gksyyhje}]};
 * merchants (shared with the home endpoints) that belong to a street carry lzjid, rzsj (settled, "yyyy/MM/dd
 *   HH:mm:ss"), jzbs, dqqbz ("1" big quan opened), dqqfw (B around / J street / A city), hbmbz ("1" red-packet code
 *   on), yxffsl (marketing coupons left), jysj (last transaction), whsj, wgzs, dpjc / sjmc, dptx / mtz, sjdz, sjlx;
 * streetImageClasses: {tpbq, tpbqms};
 * streetImages: {tpid, lzjid, tpbq, tplj, ztbs "1" main, zt "1" approved / "0" in review, ms, zyid, scsj};
 * written here: streetImages (uploads, zt "0"), streetShopApplies ({sqid, zyid, dpid, dpmc, lzjid, lzjmc, sqyy, bhyy,
 *   sqsj, zt "1" in review / "2" passed / "3" refused}).
 */
final class StreetEndpoints {

    private static final String A = "/api/";

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put(A + "0523220922000001", StreetEndpoints::streetList);
        routes.put(A + "0523220922000002", StreetEndpoints::districtList);
        routes.put(A + "0523220922000009", StreetEndpoints::streetDetail);
        routes.put(A + "0523220922000012", StreetEndpoints::shopsList);
        routes.put(A + "0523220922000011", StreetEndpoints::storeList);
        routes.put(A + "0523220922000010", StreetEndpoints::dailyData);
        routes.put(A + "0523220922000008", StreetEndpoints::imageClasses);
        routes.put(A + "0523220922000005", StreetEndpoints::images);
        routes.put(A + "0523220922000006", StreetEndpoints::reviewImages);
        routes.put(A + "0523220922000004", StreetEndpoints::saveImages);
        routes.put(A + "0523221129000001", StreetEndpoints::allowChangeShops);
        routes.put(A + "0523221129000002", StreetEndpoints::applyShop);
        routes.put(A + "0523221129000003", StreetEndpoints::applies);
        routes.put(A + "0523221129000004", StreetEndpoints::apply);
    }

    // ---- streets

    /**
     * StreetBean rows of a city (without "市"): only the user's streets when ywlx is "1", those whose name holds gjz;
     * by distance from jd / wd (pxlx 0), by wgzs (1) or by shop count (2); page (from 1) of max rows (20).
     */
    static Reply streetList(Req req) {
        JsonObject u = req.needUser();
        String keyword = req.get("gjz");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : req.store.all("streets")) {
            if (!sameCity(req.get("city"), str(s, "city")) || !same(req.get("qid"), str(s, "qid"))
                    || ("1".equals(req.get("ywlx")) && !mine(s, u))
                    || (!empty(keyword) && (str(s, "jmc") == null || !str(s, "jmc").contains(keyword)))) {
                continue;
            }
            rows.add(streetRow(req, s, u));
        }
        String pxlx = req.get("pxlx");
        if ("1".equals(pxlx)) {
            rows.sort(Comparator.comparingDouble((JsonObject o) -> number(str(o, "wgzs"))).reversed());
        } else if ("2".equals(pxlx)) {
            rows.sort(Comparator.comparingDouble((JsonObject o) -> number(str(o, "dpsl"))).reversed());
        } else {
            rows.sort(Comparator.comparingDouble(o -> str(o, "jl") == null ? Double.MAX_VALUE : number(str(o, "jl"))));
        }
        return Reply.ok(page(new ArrayList<>(rows), req.get("page"), req.get("max"), 20, req.get("cxsj")));
    }

    /** StreetDistrictBean rows of a city: its districts with their street count and the centre of their streets. */
    static Reply districtList(Req req) {
        req.needUser();
        Map<String, List<JsonObject>> byDistrict = new LinkedHashMap<>();
        for (JsonObject s : req.store.all("streets")) {
            if (sameCity(req.get("city"), str(s, "city")) && !empty(str(s, "qid"))) {
                byDistrict.computeIfAbsent(str(s, "qid"), k -> new ArrayList<>()).add(s);
            }
        }
        List<JsonElement> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byDistrict.entrySet()) {
            double jd = 0;
            double wd = 0;
            for (JsonObject s : e.getValue()) {
                jd += number(str(s, "jd"));
                wd += number(str(s, "wd"));
            }
            int n = e.getValue().size();
            rows.add(Reply.obj("qid", e.getKey(), "qmc", str(e.getValue().get(0), "qmc"), "jsl", String.valueOf(n),
                    "qzxjd", String.valueOf(jd / n), "qzxwd", String.valueOf(wd / n)));
        }
        return Reply.ok(page(rows, "1", null, Math.max(rows.size(), 1), null));
    }

    /** LanzhiSteetDetailsInfoBean of lzjid: the street's own fields and the figures counted from its shops, images and days. */
    static Reply streetDetail(Req req) {
        JsonObject u = req.needUser();
        JsonObject s = street(req, req.need("lzjid"));
        List<JsonObject> shops = shops(req, str(s, "lzjid"));
        JsonObject o = Reply.obj("lzjmc", str(s, "jmc"), "wgzs", str(s, "wgzs"), "lzjpj", str(s, "lzjpj"),
                "lzjtpurl", str(s, "jbjtp"), "clsj", str(s, "clsj"), "fwbj", str(s, "fwbj"), "glf", str(s, "glf"),
                "lzjjs", str(s, "lzjjs"), "lzjdz", str(s, "lzjdz"), "ywrymc", str(s, "ryxm"), "ywrytx", str(s, "ywrytx"),
                "ywbz", mine(s, u) ? "1" : "0", "jd", str(s, "jd"), "wd", str(s, "wd"));
        JsonObject total = sumDays(days(s));
        o.addProperty("jybs", str(total, "ljjybs"));
        o.addProperty("jyje", str(total, "ljjyje"));
        o.addProperty("ljyks", str(total, "ljyks"));
        o.addProperty("ljlzrs", str(total, "ljlzrs"));
        o.addProperty("shyhffbs", str(total, "ljffyhbs"));
        o.addProperty("shyhffje", str(total, "ljffyhje"));
        o.addProperty("gksyyhbs", str(total, "ljgksyyhbs"));
        o.addProperty("gksyyhje", str(total, "ljgksyyhje"));
        int opened = 0;
        int around = 0;
        int inStreet = 0;
        int city = 0;
        int codeOn = 0;
        int quiet = 0;
        int lessLeft = 0;
        int settled = 0;
        String threshold = empty(str(s, "yxffslbz")) ? "10" : str(s, "yxffslbz");
        for (JsonObject m : shops) {
            if ("1".equals(str(m, "dqqbz"))) {
                opened++;
                around += "B".equals(str(m, "dqqfw")) ? 1 : 0;
                inStreet += "J".equals(str(m, "dqqfw")) ? 1 : 0;
                city += "A".equals(str(m, "dqqfw")) ? 1 : 0;
            }
            codeOn += "1".equals(str(m, "hbmbz")) ? 1 : 0;
            quiet += noRecentTrade(m) ? 1 : 0;
            lessLeft += lessLeft(m, threshold) ? 1 : 0;
            settled += newlySettled(m) ? 1 : 0;
        }
        o.addProperty("dqqykts", String.valueOf(opened));
        o.addProperty("dqqwkts", String.valueOf(shops.size() - opened));
        o.addProperty("zbfwkts", String.valueOf(around));
        o.addProperty("lzjnkts", String.valueOf(inStreet));
        o.addProperty("qcfwkts", String.valueOf(city));
        o.addProperty("hbmqys", String.valueOf(codeOn));
        o.addProperty("hbmwqys", String.valueOf(shops.size() - codeOn));
        o.addProperty("jqwjys", String.valueOf(quiet));
        o.addProperty("yxffysjss", String.valueOf(lessLeft));
        o.addProperty("yxffslbz", threshold);
        o.addProperty("xrzshs", String.valueOf(settled));
        o.addProperty("jcys", String.valueOf(shops.size()));
        int pending = 0;
        for (JsonObject w : objects(s, "workOrders")) {
            pending += "0".equals(str(w, "zt")) ? 1 : 0;
        }
        o.addProperty("dclgds", String.valueOf(pending));
        o.addProperty("lzjtpsl", String.valueOf(streetImages(req, str(s, "lzjid"), "1", null).size()));
        return Reply.ok(o);
    }

    /**
     * StreetShopsListInfo of lzjid: its shops (those settled in the last 30 days when cxlx is "1"), newest first;
     * page (from 1) of max rows (9); jcys is the number of rows.
     */
    static Reply shopsList(Req req) {
        req.needUser();
        JsonObject s = street(req, req.need("lzjid"));
        List<JsonObject> shops = shops(req, str(s, "lzjid"));
        shops.sort(Comparator.comparing((JsonObject m) -> orEmpty(str(m, "rzsj"))).reversed());
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject m : shops) {
            if ("1".equals(req.get("cxlx")) && !newlySettled(m)) {
                continue;
            }
            JsonObject o = Reply.obj("dpid", str(m, "dpid"), "dptx", first(str(m, "dptx"), str(m, "mtz")),
                    "dpjc", first(str(m, "dpjc"), str(m, "sjmc")), "jzbs", first(str(m, "jzbs"), "0"), "dpdz", str(m, "sjdz"),
                    "rzsj", str(m, "rzsj"));
            distanceTo(o, req, m);
            rows.add(o);
        }
        JsonObject result = page(rows, req.get("page"), req.get("max"), 9, req.get("cxsj"));
        result.addProperty("jcys", String.valueOf(rows.size()));
        return Reply.ok(result);
    }

    /**
     * StreetStoreBean rows of lzjid by cxlx: 1 no trade in 30 days, 2 big quan opened or not (dqqktqk), 3 opened
     * within range dqqfw, 4 red-packet code on or off (hbmlx), 5 few marketing coupons left, other: all; nearest
     * first; page (from 1) of max rows (20).
     */
    static Reply storeList(Req req) {
        req.needUser();
        JsonObject s = street(req, req.need("lzjid"));
        String threshold = empty(str(s, "yxffslbz")) ? "10" : str(s, "yxffslbz");
        String cxlx = orEmpty(req.get("cxlx"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : shops(req, str(s, "lzjid"))) {
            boolean opened = "1".equals(str(m, "dqqbz"));
            boolean keep;
            switch (cxlx) {
                case "1":
                    keep = noRecentTrade(m);
                    break;
                case "2":
                    keep = opened == "1".equals(req.get("dqqktqk"));
                    break;
                case "3":
                    keep = opened && (empty(req.get("dqqfw")) || req.get("dqqfw").equals(str(m, "dqqfw")));
                    break;
                case "4":
                    keep = "1".equals(str(m, "hbmbz")) == "1".equals(req.get("hbmlx"));
                    break;
                case "5":
                    keep = lessLeft(m, threshold);
                    break;
                default:
                    keep = true;
            }
            if (!keep) {
                continue;
            }
            JsonObject o = Reply.obj("dpid", str(m, "dpid"), "dpmc", first(str(m, "dpjc"), str(m, "sjmc")),
                    "dptx", first(str(m, "dptx"), str(m, "mtz")), "wgzs", str(m, "wgzs"), "whsj", str(m, "whsj"),
                    "wzms", str(m, "sjdz"));
            distanceTo(o, req, m);
            rows.add(o);
        }
        rows.sort(Comparator.comparingDouble(o -> str(o, "jl") == null ? Double.MAX_VALUE : number(str(o, "jl"))));
        return Reply.ok(page(new ArrayList<>(rows), req.get("page"), req.get("max"), 20, req.get("cxsj")));
    }

    /**
     * StreetTbDataListInfo of lzjid from kssj to jssj ("yyyy/MM/dd"): one row a day, in date order (zeros for days
     * without figures), and the sums of the range.
     */
    static Reply dailyData(Req req) {
        req.needUser();
        JsonObject s = street(req, req.need("lzjid"));
        String from = req.need("kssj");
        String to = req.need("jssj");
        Map<String, JsonObject> byDay = new LinkedHashMap<>();
        for (JsonObject d : days(s)) {
            byDay.put(day(str(d, "rq")), d);
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
        Calendar c = Calendar.getInstance();
        Date end;
        try {
            c.setTime(f.parse(from));
            end = f.parse(to);
        } catch (ParseException e) {
            return Reply.fail("日期格式错误");
        }
        List<JsonObject> inRange = new ArrayList<>();
        JsonArray data = new JsonArray();
        while (!c.getTime().after(end)) {
            String rq = f.format(c.getTime());
            JsonObject d = byDay.get(day(rq));
            JsonObject row = Reply.obj("rq", rq);
            for (String k : DAY_FIELDS) {
                row.addProperty(k, d == null ? "0" : def(str(d, k)));
            }
            if (d != null) {
                inRange.add(d);
            }
            data.add(row);
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        JsonObject result = sumDays(inRange);
        result.add("dataList", data);
        return Reply.ok(result);
    }

    // ---- images

    /** StreetImageClassInfo: the image labels, and shsl, the street's images in review. */
    static Reply imageClasses(Req req) {
        req.needUser();
        JsonObject s = street(req, req.need("lzjid"));
        JsonArray list = new JsonArray();
        for (JsonObject c : req.store.all("streetImageClasses")) {
            list.add(c.deepCopy());
        }
        JsonObject o = Reply.obj("shsl", String.valueOf(streetImages(req, str(s, "lzjid"), "0", null).size()));
        o.add("dataList", list);
        return Reply.ok(o);
    }

    /** StreetImageInfo: the street's approved images with label tpbq, newest first; page (from 1) of max (20). */
    static Reply images(Req req) {
        req.needUser();
        JsonObject s = street(req, req.need("lzjid"));
        return imagePage(req, streetImages(req, str(s, "lzjid"), "1", req.get("tpbq")));
    }

    /** StreetImageInfo: the street's images in review, newest first; page (from 1) of max (20). */
    static Reply reviewImages(Req req) {
        req.needUser();
        JsonObject s = street(req, req.need("lzjid"));
        return imagePage(req, streetImages(req, str(s, "lzjid"), "0", null));
    }

    /**
     * Adds the uploaded files tpids (comma-separated fjids of the files key) to the street under label tpbq, in
     * review; the one whose fjid is zttpid is the main image.
     */
    static Reply saveImages(Req req) {
        JsonObject u = req.needUser();
        JsonObject s = street(req, req.need("lzjid"));
        String tpbq = req.need("tpbq");
        String main = orEmpty(req.get("zttpid"));
        String now = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        List<JsonObject> added = new ArrayList<>();
        for (String fjid : req.need("tpids").split(",")) {
            JsonObject file = req.store.find("files", "fjid", fjid.trim());
            if (file == null) {
                return Reply.fail("图片不存在：" + fjid);
            }
            added.add(Reply.obj("tpid", fjid.trim(), "lzjid", str(s, "lzjid"), "tpbq", tpbq, "tplj", str(file, "url"),
                    "ztbs", fjid.trim().equals(main) ? "1" : "0", "zt", "0", "ms", req.get("ms"),
                    "zyid", str(u, "zyid"), "scsj", now));
        }
        for (JsonObject image : added) {
            req.store.add("streetImages", image);
        }
        return Reply.ok(null);
    }

    // ---- shop applications

    /**
     * AllowChangeShopBean rows: the merchants of city cs that belong to no street and hold dpmc in their name,
     * nearest first; page (from 1) of max rows (20).
     */
    static Reply allowChangeShops(Req req) {
        req.needUser();
        String keyword = req.get("dpmc");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : req.store.all("merchants")) {
            String name = first(str(m, "dpjc"), str(m, "sjmc"));
            if (!empty(str(m, "lzjid")) || !sameCity(req.get("cs"), str(m, "city"))
                    || (!empty(keyword) && (name == null || !name.contains(keyword)))) {
                continue;
            }
            JsonObject o = Reply.obj("dpid", str(m, "dpid"), "dpmc", name, "dz", str(m, "sjdz"), "sjlx", str(m, "sjlx"));
            distanceTo(o, req, m);
            rows.add(o);
        }
        rows.sort(Comparator.comparingDouble(o -> str(o, "jl") == null ? Double.MAX_VALUE : number(str(o, "jl"))));
        return Reply.ok(page(new ArrayList<>(rows), req.get("page"), req.get("max"), 20, req.get("cxsj")));
    }

    /** Stores the user's application to add merchant dpid to street lzjid for reason bgyy, in review. */
    static Reply applyShop(Req req) {
        JsonObject u = req.needUser();
        JsonObject s = street(req, req.need("lzjid"));
        JsonObject m = req.store.find("merchants", "dpid", req.need("dpid"));
        if (m == null) {
            return Reply.fail("店铺不存在");
        }
        String reason = req.need("bgyy");
        String sqid = "SQ" + (req.store.list("streetShopApplies").size() + 1);
        req.store.add("streetShopApplies", Reply.obj("sqid", sqid, "zyid", str(u, "zyid"), "dpid", str(m, "dpid"),
                "dpmc", first(str(m, "dpjc"), str(m, "sjmc")), "lzjid", str(s, "lzjid"), "lzjmc", str(s, "jmc"),
                "sqyy", reason, "bhyy", "", "sqsj", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()),
                "zt", "1"));
        return Reply.ok(Reply.obj("sqid", sqid));
    }

    /** ChangeMsgBean rows: the user's applications in state zt whose shop name holds dpmc, newest first; page of max (20). */
    static Reply applies(Req req) {
        JsonObject u = req.needUser();
        String keyword = req.get("dpmc");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : req.store.all("streetShopApplies")) {
            if (!same(str(u, "zyid"), str(a, "zyid")) || !same(req.get("zt"), str(a, "zt"))
                    || (!empty(keyword) && !orEmpty(str(a, "dpmc")).contains(keyword))) {
                continue;
            }
            JsonObject o = a.deepCopy();
            o.remove("zyid");
            rows.add(o);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> orEmpty(str(o, "sqsj"))).reversed());
        return Reply.ok(page(new ArrayList<>(rows), req.get("page"), req.get("max"), 20, req.get("cxsj")));
    }

    /** BgInfo of the user's application sqid. */
    static Reply apply(Req req) {
        JsonObject u = req.needUser();
        JsonObject a = req.store.find("streetShopApplies", "sqid", req.need("sqid"));
        if (a == null || !same(str(u, "zyid"), str(a, "zyid"))) {
            return Reply.fail("申请不存在");
        }
        JsonObject o = a.deepCopy();
        o.remove("zyid");
        return Reply.ok(o);
    }

    // ---- helpers

    private static final String[] DAY_FIELDS = {"jybs", "jyje", "ffyhbs", "ffyhje", "yks", "lzrs", "gksyyhbs", "gksyyhje"};

    private static final String[] SUM_FIELDS = {"ljjybs", "ljjyje", "ljffyhbs", "ljffyhje", "ljyks", "ljlzrs",
            "ljgksyyhbs", "ljgksyyhje"};

    private static JsonObject street(Req req, String lzjid) {
        JsonObject s = req.store.find("streets", "lzjid", lzjid);
        if (s == null) {
            throw Reply.failure(Reply.fail("蓝知街不存在"));
        }
        return s;
    }

    private static List<JsonObject> shops(Req req, String lzjid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : req.store.all("merchants")) {
            if (lzjid.equals(str(m, "lzjid"))) {
                out.add(m);
            }
        }
        return out;
    }

    private static List<JsonObject> days(JsonObject s) {
        List<JsonObject> out = objects(s, "daily");
        out.sort(Comparator.comparing(d -> day(str(d, "rq"))));
        return out;
    }

    /** The sums (lj...) of the days' figures; amounts keep two decimals. */
    private static JsonObject sumDays(List<JsonObject> days) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < DAY_FIELDS.length; i++) {
            double sum = 0;
            for (JsonObject d : days) {
                sum += number(str(d, DAY_FIELDS[i]));
            }
            o.addProperty(SUM_FIELDS[i], DAY_FIELDS[i].endsWith("je") ? String.format(Locale.ROOT, "%.2f", sum)
                    : String.valueOf(Math.round(sum)));
        }
        return o;
    }

    /** The street's images in state zt (and with label tpbq when given), newest first. */
    private static List<JsonObject> streetImages(Req req, String lzjid, String zt, String tpbq) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : req.store.all("streetImages")) {
            if (lzjid.equals(str(i, "lzjid")) && zt.equals(str(i, "zt")) && (empty(tpbq) || tpbq.equals(str(i, "tpbq")))) {
                out.add(i);
            }
        }
        out.sort(Comparator.comparing((JsonObject i) -> orEmpty(str(i, "scsj"))).reversed());
        return out;
    }

    private static Reply imagePage(Req req, List<JsonObject> images) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject i : images) {
            rows.add(Reply.obj("tpid", str(i, "tpid"), "tplj", str(i, "tplj"), "ztbs", str(i, "ztbs")));
        }
        JsonObject result = page(rows, req.get("page"), req.get("max"), 20, req.get("cxsj"));
        result.addProperty("zys", Store.num(str(result, "zys"), 0));
        return Reply.ok(result);
    }

    private static JsonObject streetRow(Req req, JsonObject s, JsonObject u) {
        JsonObject o = Reply.obj("lzjid", str(s, "lzjid"), "ywbs", mine(s, u) ? "1" : "0", "jbjtp", str(s, "jbjtp"),
                "jmc", str(s, "jmc"), "dpsl", String.valueOf(shops(req, str(s, "lzjid")).size()), "wzms", str(s, "wzms"),
                "jd", str(s, "jd"), "wd", str(s, "wd"), "wgzs", str(s, "wgzs"), "ryxm", str(s, "ryxm"),
                "ywrytx", str(s, "ywrytx"));
        distanceTo(o, req, s);
        return o;
    }

    private static boolean mine(JsonObject street, JsonObject user) {
        return str(user, "zyid") != null && str(user, "zyid").equals(str(street, "ywzyid"));
    }

    /** No transaction within the last 30 days (or none at all). */
    private static boolean noRecentTrade(JsonObject m) {
        return empty(str(m, "jysj")) || day(str(m, "jysj")).compareTo(daysAgo(30)) < 0;
    }

    private static boolean newlySettled(JsonObject m) {
        return !empty(str(m, "rzsj")) && day(str(m, "rzsj")).compareTo(daysAgo(30)) >= 0;
    }

    private static boolean lessLeft(JsonObject m, String threshold) {
        return !empty(str(m, "yxffsl")) && number(str(m, "yxffsl")) < number(threshold);
    }

    private static String daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -n);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    /** jl, metres from the request's jd / wd to the record's, when both are known. */
    private static void distanceTo(JsonObject row, Req req, JsonObject at) {
        if (!empty(req.get("jd")) && !empty(req.get("wd")) && !empty(str(at, "jd")) && !empty(str(at, "wd"))
                && !"null".equals(req.get("jd"))) {
            row.addProperty("jl", String.valueOf(Math.round(distance(number(req.get("jd")), number(req.get("wd")),
                    number(str(at, "jd")), number(str(at, "wd"))))));
        }
    }

    private static boolean sameCity(String wanted, String city) {
        return empty(wanted) || (city != null && city.replace("市", "").equals(wanted.replace("市", "")));
    }

    private static boolean same(String wanted, String value) {
        return empty(wanted) || wanted.equals(value);
    }

    private static String day(String date) {
        String d = date == null ? "" : date.replaceAll("[^0-9]", "");
        return d.length() >= 8 ? d.substring(0, 8) : d;
    }
}
