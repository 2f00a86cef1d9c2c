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
import static standin.server.Store.def;
import static standin.server.Store.orEmpty;
import static standin.server.Store.digits;
import static standin.server.Store.distance;
import static standin.server.Store.empty;
import static standin.server.Store.first;
import static standin.server.Store.number;
import static standin.server.Store.objects;
import static standin.server.Store.page;
import static standin.server.Store.str;

/**
 * Home (octopus_home): the workbench counts and merchant lists, my merchants with their filters, merchant
 * search, the merchant and stall detail (with its health, big-quan, rights, statistics, return visits), the
 * edits of a merchant (address, phone, door photo and name, trade category), QuanQuan plans and memos.
 * Store keys:
 * merchants: MerchantInfo fields (sjid, dpid, ztid, sjmc, sjdz, lxdh, jd, wd, sjlx, tzjgid, wzhylbid, ...) and
 *   maintainers (zyids; none: everybody's), city, qx, jybs / jyje (this month's transaction count / amount),
 *   dqqbz, tzsj (developed), jysj (last transaction), whsj (last maintained) as "yyyy/MM/dd ...", lb (list kinds:
 *   xtsh, wkk, wwxsm, bhysh, qqbdb, ywh), zhfs (1 / 2, the wkk pay mode), whlx (01 / 10 / 11), cxlx (getListByType),
 *   wgjkzs, hzywq, bigQuan, wgHealth (list), shanShan, mbsj, financial (list), rights, customers (list), qqPlan (the opened plan,
 *   written here), qqClosed;
 * industries ({syrflid, syrflmc, syrflcj, sjflid the parent, mwbs}), qqPlans ({qydm, qqms D daily / B per
 *   transaction, bt, nr, tzjgid}), qqGears ({bm, mc}), qqActivities ({sjid, bt, zt, ksrq, jzrq, ...}),
 *   districts ({qxmc, qxbm, shi, csbm, jd, wd}), whRank (WHBean rows), statistics ({sjid, ...}),
 *   returnVisits ({sjid, dpid, ...}), rightRecords ({dpid, ...}), homeStats ({zyid, ZbqkInfo / GdtjInfo /
 *   WorkSheetHeadInfo fields});
 * written here: dpmsgApplies ({dpid, sjid, ztid, bglx, shzt "0" in review, dpjc, fjid, dpmtzurl, wzhylbid,
 *   wzhylbmc, bgyy, tpList}), healthFeedbacks, memos (with MainEndpoints, which answers their query).
 */
final class HomeEndpoints {

    private static final String M = "/bbsvr-app-merchant/merchant/";

    /** Record fields the answers leave out. */
    private static final String[] INTERNAL = {"maintainers", "lb", "tzsj", "jysj", "whsj", "hzywq", "bigQuan",
            "wgHealth", "shanShan", "financial", "rights", "customers", "qqPlan", "qqClosed", "jybs", "jyje", "zhfs", "whlx", "cxlx"};

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put(M + "queryBusinessInfo", HomeEndpoints::businessInfo);
        routes.put(M + "getMerchantDetail", HomeEndpoints::merchantDetail);
        routes.put(M + "getbbHealthInfo", HomeEndpoints::healthIndex);
        routes.put(M + "bbHealthInfoBack", HomeEndpoints::healthFeedback);
        routes.put(M + "getbbHealthInfoNew", HomeEndpoints::wgHealth);
        routes.put(M + "getShBdsb", HomeEndpoints::shanShan);
        routes.put(M + "getMbjyCx", HomeEndpoints::mbjy);
        routes.put(M + "queryBusinessStatistics", HomeEndpoints::statistics);
        routes.put(M + "getXtshMx", req -> kindList(req, "xtsh", "tzsj"));
        routes.put(M + "getWkkMxNew", req -> kindList(req, "wkk", null));
        routes.put(M + "getWwxsmMx", req -> kindList(req, "wwxsm", null));
        routes.put(M + "getBhyshMx", req -> kindList(req, "bhysh", null));
        routes.put(M + "getQqbdbMx", req -> kindList(req, "qqbdb", null));
        routes.put(M + "getYwhMxCx", req -> kindList(req, "ywh", "whsj"));
        routes.put(M + "getYwhMxCxNew", req -> kindList(req, "ywh", "whsj"));
        routes.put(M + "getListByType", req -> kindList(req, null, null));
        routes.put(M + "getYwryYtqk", HomeEndpoints::ytqkByType);
        routes.put(M + "getYwryYtqkCx", HomeEndpoints::ytqkByDate);
        routes.put(M + "getYwryYtztqk", HomeEndpoints::zbqk);
        routes.put(M + "getWhslphMxCx", HomeEndpoints::whRank);
        routes.put(M + "updateMerchantAddress", HomeEndpoints::updateAddress);
        routes.put(M + "updateMerchantPhone", HomeEndpoints::updatePhone);
        routes.put(M + "queryDpmsgApply", HomeEndpoints::queryDpmsgApply);
        routes.put(M + "changeDpmsgApply", HomeEndpoints::changeDpmsgApply);
        routes.put(M + "getHylbs", HomeEndpoints::industries);
        routes.put(M + "queryVagueHylb", HomeEndpoints::industrySearch);
        routes.put(M + "queryMerchantQQPlan", HomeEndpoints::qqPlanStatus);
        routes.put(M + "queryQQPlanCodeList", HomeEndpoints::qqPlanList);
        routes.put("/bbsvr-app-merchant/qqplain/saveQQPlan", HomeEndpoints::saveQqPlan);
        routes.put("/bbsvr-app-merchant/qqplain/changeQQPlan", HomeEndpoints::changeQqPlan);
        routes.put("/bbsvr-app-merchant/qqplain/queryQQPlanLever", HomeEndpoints::qqGears);
        routes.put("/bbsvr-app-merchant/qqplain/queryActivityLever", HomeEndpoints::qqActivities);
        routes.put("/bbsvr-app-merchant/rights/queryRightTabulate", HomeEndpoints::rightCount);
        routes.put("/bbsvr-app-merchant/rights/queryGains", HomeEndpoints::rightRecords);
        routes.put("/bbsvr-app-sign/sign/queryReturnVisit", HomeEndpoints::returnVisits);
        routes.put("/bbsvr-app-user/user/queryUserYtZt", HomeEndpoints::workSheetHead);
        routes.put("/msvr-lz/0523230329000001", req -> part(req, "sjid", "hzywq"));
        routes.put("/msvr-lz/0503220509000001", req -> part(req, "dpid", "bigQuan"));
        routes.put("/msvr-lz/0501230220000001", HomeEndpoints::setYxzhbgbs);
        routes.put("/msvr-lz/0220231018930001", HomeEndpoints::financialIndex);
        routes.put("/msvr-lz/0502220210000001", HomeEndpoints::gdtj);
        routes.put("/msvr-lz/0201220322000001", HomeEndpoints::locationDistrict);
        routes.put("/msvr-lz/0502230426000002", HomeEndpoints::tcYw);
        routes.put("/msvr-lz/0504230619000001", HomeEndpoints::saveMemo);
        routes.put("/msvr-lz/0504230619000003", HomeEndpoints::deleteMemos);
        routes.put("/msvr-api/0523230223000001", HomeEndpoints::storeCustomers);
    }

    // ---- merchant lists

    /**
     * The user's merchants (MerchantReqInfo, MerchantSearchReqInfo or GroupReqInfo): city and qx, keyword mc or sjmc
     * (in sjmc or sjdz), sjlx, jybs1..jybs2, jyje1..jyje2, ksrq..jzrq on tzsj, dqqbz, and for a group the other
     * stalls of merchant ztid; nearest first when jd / wd are sent; page cxys (from 1) of mysl rows (10).
     */
    static Reply businessInfo(Req req) {
        JsonObject u = req.needUser();
        String keyword = first(req.get("mc"), req.get("sjmc"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : mine(req, u)) {
            if (!same(req.get("city"), m, "city") || !same(req.get("qx"), m, "qx") || !same(req.get("sjlx"), m, "sjlx")
                    || !same(req.get("dqqbz"), m, "dqqbz") || !same(req.get("ztid"), m, "ztid")
                    || !contains(keyword, m) || !inRange(str(m, "jybs"), req.get("jybs1"), req.get("jybs2"))
                    || !inRange(str(m, "jyje"), req.get("jyje1"), req.get("jyje2"))
                    || !inDates(str(m, "tzsj"), req.get("ksrq"), req.get("jzrq"))) {
                continue;
            }
            if (!empty(req.get("ztid")) && !empty(req.get("sjid")) && req.get("sjid").equals(str(m, "sjid"))) {
                continue;
            }
            rows.add(m);
        }
        return merchantPage(req, rows, req.get("cxys"), req.get("mysl"));
    }

    /** The user's merchants of one list kind (lb), or of cxlx; keyword sjmc, zhfs, lx (whlx), ksrq..jzrq on the date field. */
    static Reply kindList(Req req, String kind, String dateField) {
        JsonObject u = req.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : mine(req, u)) {
            if ((kind != null && !has(m, "lb", kind)) || (kind == null && !same(req.get("cxlx"), m, "cxlx"))
                    || !contains(req.get("sjmc"), m) || !same(req.get("zhfs"), m, "zhfs") || !same(req.get("lx"), m, "whlx")
                    || (dateField != null && !inDates(str(m, dateField), req.get("ksrq"), req.get("jzrq")))) {
                continue;
            }
            rows.add(m);
        }
        String page = first(req.get("page"), req.get("cxys"));
        String size = first(req.get("max"), req.get("mysl"));
        return merchantPage(req, rows, page, size);
    }

    // ---- merchant detail

    static Reply merchantDetail(Req req) {
        req.needUser();
        JsonObject m = merchant(req);
        if (m == null) {
            return Reply.fail("未查询到商户信息");
        }
        return Reply.ok(row(m, req));
    }

    /** HealthIndexInfo {wgjkzs} of stall dpid. */
    static Reply healthIndex(Req req) {
        req.needUser();
        JsonObject m = need(req, "dpid", req.need("dpid"));
        return Reply.ok(obj("wgjkzs", str(m, "wgjkzs")));
    }

    static Reply healthFeedback(Req req) {
        JsonObject u = req.needUser();
        need(req, "dpid", req.need("dpid"));
        req.store.add("healthFeedbacks", obj("zyid", str(u, "zyid"), "dpid", req.get("dpid"),
                "fkbs", req.get("fkbs"), "fkpj", req.get("fkpj")));
        return Reply.ok(null);
    }

    /** WgHealthInfo: the stall's rows (tjrq "yyyy/MM/dd") within kssj..jssj. */
    static Reply wgHealth(Req req) {
        req.needUser();
        JsonObject m = need(req, "dpid", req.need("dpId"));
        JsonArray data = new JsonArray();
        for (JsonObject r : objects(m, "wgHealth")) {
            if (inDates(str(r, "tjrq"), req.get("kssj"), req.get("jssj"))) {
                data.add(r);
            }
        }
        JsonObject o = new JsonObject();
        o.add("dataList", data);
        return Reply.ok(o);
    }

    static Reply shanShan(Req req) {
        req.needUser();
        JsonObject m = need(req, "dpid", req.need("dpId"));
        return Reply.ok(m.has("shanShan") ? m.get("shanShan").deepCopy() : obj("dpewmsl", "0"));
    }

    /** MbjyInfo {mbsj} of merchant ztid. */
    static Reply mbjy(Req req) {
        req.needUser();
        JsonObject m = need(req, "ztid", req.need("ztid"));
        return Reply.ok(obj("mbsj", str(m, "mbsj") == null ? "" : str(m, "mbsj")));
    }

    /** The record's object under field, found by the request's key field; none: an empty result. */
    static Reply part(Req req, String key, String field) {
        req.needUser();
        JsonObject m = need(req, key, req.need(key));
        return Reply.ok(m.has(field) ? m.get(field).deepCopy() : new JsonObject());
    }

    /** Switches the merchant's dlyxzhkg to the one sent. */
    static Reply setYxzhbgbs(Req req) {
        req.needUser();
        JsonObject m = need(req, "sjid", req.need("sjid"));
        m.addProperty("dlyxzhkg", req.need("dlyxzhkg"));
        return Reply.ok(null);
    }

    /** FinancialIndexInfo {code, dataList} of stall dpid. */
    static Reply financialIndex(Req req) {
        req.needUser();
        JsonObject m = need(req, "dpid", req.need("dpid"));
        JsonObject o = obj("code", "0");
        o.add("dataList", m.has("financial") ? m.get("financial").deepCopy() : new JsonArray());
        return Reply.ok(o);
    }

    /**
     * StoreCustomInfo of stall dpid: its customer rows ({tjr, yks, lzrs, lx}) of kind cxlx (1 by day, 2 by month),
     * with the totals ljyks and ljlzrs.
     */
    static Reply storeCustomers(Req req) {
        req.needUser();
        JsonObject m = need(req, "dpid", req.need("dpid"));
        JsonArray data = new JsonArray();
        int yks = 0;
        int lzrs = 0;
        for (JsonObject r : objects(m, "customers")) {
            if (same(req.get("cxlx"), r, "lx")) {
                data.add(r);
                yks += Store.num(str(r, "yks"), 0);
                lzrs += Store.num(str(r, "lzrs"), 0);
            }
        }
        JsonObject o = obj("ljyks", String.valueOf(yks), "ljlzrs", String.valueOf(lzrs));
        o.add("dataList", data);
        return Reply.ok(o);
    }

    /** StatisticsArrayInfo: the statistics rows of merchant sjid (or ztid), page cxys of mysl. */
    static Reply statistics(Req req) {
        req.needUser();
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject s : req.store.all("statistics")) {
            if (same(req.get("sjid"), s, "sjid") && same(req.get("ztid"), s, "ztid")) {
                rows.add(s);
            }
        }
        JsonObject o = page(rows, req.get("cxys"), req.get("mysl"), 10);
        o.add("datalist", o.remove("dataList"));
        return Reply.ok(o);
    }

    /** MaintainHistoryArrayInfo: the return visits of merchant sjid (or stall dpid), newest first, page cxys of mysl. */
    static Reply returnVisits(Req req) {
        req.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : req.store.all("returnVisits")) {
            if (same(req.get("sjid"), v, "sjid") && same(req.get("dpid"), v, "dpid")) {
                rows.add(v);
            }
        }
        rows.sort(Comparator.comparing((JsonObject v) -> digits(str(v, "whsj"))).reversed());
        return Reply.ok(page(new ArrayList<>(rows), first(req.get("cxys"), req.get("page")),
                first(req.get("mysl"), req.get("max")), 10));
    }

    /** RightCountBean of stall dpid: yffsl (handed out), ysysl (used), sysl (left) from its rights record. */
    static Reply rightCount(Req req) {
        req.needUser();
        JsonObject m = need(req, "dpid", req.need("dpid"));
        JsonObject r = m.has("rights") ? m.getAsJsonObject("rights") : new JsonObject();
        int given = Store.num(str(r, "yffsl"), 0);
        int used = Store.num(str(r, "ysysl"), 0);
        return Reply.ok(obj("yffsl", String.valueOf(given), "ysysl", String.valueOf(used),
                "sysl", String.valueOf(given - used)));
    }

    /** RightRecordInfo: the stall's right records, page of max, with the sum of their je. */
    static Reply rightRecords(Req req) {
        req.needUser();
        String dpid = req.need("dpid");
        List<JsonElement> rows = new ArrayList<>();
        double total = 0;
        for (JsonObject r : req.store.all("rightRecords")) {
            if (dpid.equals(str(r, "dpid"))) {
                rows.add(r);
                total += number(str(r, "je"));
            }
        }
        JsonObject o = page(rows, req.get("page"), req.get("max"), 10);
        o.addProperty("totalAmount", String.format("%.2f", total));
        return Reply.ok(o);
    }

    // ---- workbench

    /** YtqkInfo for cxlx 1 today, 2 this week, 3 this month. */
    static Reply ytqkByType(Req req) {
        JsonObject u = req.needUser();
        Calendar c = Calendar.getInstance();
        String to = day(c);
        switch (req.need("cxlx")) {
            case "2":
                c.setFirstDayOfWeek(Calendar.MONDAY);
                c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                break;
            case "3":
                c.set(Calendar.DAY_OF_MONTH, 1);
                break;
            default:
                break;
        }
        return Reply.ok(ytqk(req, u, day(c), to));
    }

    static Reply ytqkByDate(Req req) {
        JsonObject u = req.needUser();
        return Reply.ok(ytqk(req, u, req.need("ksrq"), req.need("jzrq")));
    }

    /** Developed (tzsj), traded (jysj) and maintained (whsj) merchants of the user within from..to. */
    private static JsonObject ytqk(Req req, JsonObject u, String from, String to) {
        int xtz = 0;
        int yjy = 0;
        int ywh = 0;
        for (JsonObject m : mine(req, u)) {
            xtz += inDates(str(m, "tzsj"), from, to) ? 1 : 0;
            yjy += inDates(str(m, "jysj"), from, to) ? 1 : 0;
            ywh += inDates(str(m, "whsj"), from, to) ? 1 : 0;
        }
        return obj("xtz", String.valueOf(xtz), "yjy", String.valueOf(yjy), "ywh", String.valueOf(ywh));
    }

    /**
     * ZbqkInfo: the user's homeStats record, with ljtz (all merchants), wkk, wwxsm, qqdb (their lists' sizes) and
     * byjysl (merchants traded this month) counted from the merchants.
     */
    static Reply zbqk(Req req) {
        JsonObject u = req.needUser();
        JsonObject o = stats(req, u);
        List<JsonObject> mine = mine(req, u);
        Calendar c = Calendar.getInstance();
        String to = day(c);
        c.set(Calendar.DAY_OF_MONTH, 1);
        int traded = 0;
        for (JsonObject m : mine) {
            traded += inDates(str(m, "jysj"), day(c), to) ? 1 : 0;
        }
        o.addProperty("ljtz", String.valueOf(mine.size()));
        o.addProperty("wkk", String.valueOf(count(mine, "wkk")));
        o.addProperty("wwxsm", String.valueOf(count(mine, "wwxsm")));
        o.addProperty("qqdb", String.valueOf(count(mine, "qqbdb")));
        o.addProperty("byjysl", String.valueOf(traded));
        return Reply.ok(o);
    }

    /** TcYwInfo: xtz (developed this month), ljtz (all), wtsl (maintained this month) of the user's merchants. */
    static Reply tcYw(Req req) {
        JsonObject u = req.needUser();
        Calendar c = Calendar.getInstance();
        String to = day(c);
        c.set(Calendar.DAY_OF_MONTH, 1);
        JsonObject y = ytqk(req, u, day(c), to);
        return Reply.ok(obj("xtz", str(y, "xtz"), "ljtz", String.valueOf(mine(req, u).size()), "wtsl", str(y, "ywh")));
    }

    /** WHBeanListInfo: the maintenance ranking (whRank), sfbr "1" only the user's own row; page of max. */
    static Reply whRank(Req req) {
        JsonObject u = req.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : req.store.all("whRank")) {
            if (!"1".equals(req.get("sfbr")) || str(u, "zyid").equals(str(r, "ywryId"))) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject r) -> Store.num(str(r, "dywhsl"), 0)).reversed());
        JsonObject o = page(new ArrayList<>(rows), req.get("page"), req.get("max"), 20);
        o.addProperty("gxsj", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
        return Reply.ok(o);
    }

    /** GdtjInfo from the user's homeStats (rwzs, jjgqs, ycsgd, sgtjlbList); "0" counts when absent. */
    static Reply gdtj(Req req) {
        JsonObject s = stats(req, req.needUser());
        JsonObject o = obj("rwzs", def(str(s, "rwzs")), "jjgqs", def(str(s, "jjgqs")), "ycsgd", def(str(s, "ycsgd")));
        o.add("sgtjlbList", s.has("sgtjlbList") ? s.get("sgtjlbList").deepCopy() : new JsonArray());
        return Reply.ok(o);
    }

    /** WorkSheetHeadInfo from the user's homeStats workSheetHead; zt "0" (not signed in) when absent. */
    static Reply workSheetHead(Req req) {
        JsonObject s = stats(req, req.needUser());
        return Reply.ok(s.has("workSheetHead") ? s.get("workSheetHead").deepCopy() : obj("zt", "0"));
    }

    /** LocationDistrictInfo of the district nearest to jd / wd. */
    static Reply locationDistrict(Req req) {
        req.needUser();
        double jd = number(req.need("jd"));
        double wd = number(req.need("wd"));
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject d : req.store.all("districts")) {
            double dist = distance(jd, wd, number(str(d, "jd")), number(str(d, "wd")));
            if (dist < bestD) {
                bestD = dist;
                best = d;
            }
        }
        if (best == null) {
            return Reply.fail("未查询到所在区县");
        }
        return Reply.ok(obj("qxmc", str(best, "qxmc"), "qxbm", str(best, "qxbm"), "shi", str(best, "shi"),
                "csbm", str(best, "csbm")));
    }

    // ---- edits

    /** Stores the stall's new address: province + city + districts + street, jd, wd. */
    static Reply updateAddress(Req req) {
        req.needUser();
        JsonObject m = need(req, "dpid", req.need("dpid"));
        String street = req.need("street");
        m.addProperty("city", req.get("city"));
        m.addProperty("qx", req.get("districts"));
        m.addProperty("xxdz", street);
        m.addProperty("sjdz", orEmpty(req.get("province")) + orEmpty(req.get("city")) + orEmpty(req.get("districts")) + street);
        m.addProperty("jd", req.get("jd"));
        m.addProperty("wd", req.get("wd"));
        return Reply.ok(null);
    }

    static Reply updatePhone(Req req) {
        req.needUser();
        JsonObject m = need(req, "dpid", req.need("dpid"));
        String phone = req.need("lxdh");
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("手机号格式不正确");
        }
        m.addProperty("lxdh", phone);
        return Reply.ok(null);
    }

    /** MerchantModifyResultBean: the stall's latest application of kind bglx; none: the stall's own values. */
    static Reply queryDpmsgApply(Req req) {
        req.needUser();
        String dpid = req.need("dpid");
        JsonObject m = need(req, "dpid", dpid);
        JsonObject last = null;
        for (JsonObject a : req.store.all("dpmsgApplies")) {
            if (dpid.equals(str(a, "dpid")) && same(req.get("bglx"), a, "bglx")) {
                last = a;
            }
        }
        if (last == null) {
            JsonObject o = obj("shzt", "", "dpjc", str(m, "sjmc"), "dpmtzurl", str(m, "dpmtzurl"), "fjid", str(m, "mtzfjid"),
                    "wzhylbmc", str(m, "wzhylbmc"), "wzhylbid", str(m, "wzhylbid"));
            o.add("tpList", new JsonArray());
            return Reply.ok(o);
        }
        JsonObject o = last.deepCopy();
        if (!o.has("tpList")) {
            o.add("tpList", new JsonArray());
        }
        return Reply.ok(o);
    }

    /**
     * Stores an application to change the stall's name and door photo (bglx A: dpjc, fjid, whose upload gives
     * dpmtzurl) or trade category (bglx B: hylb, bgyy, tpList as JSON [{tplb, tpid}], kept as [{zplb, url}] of the
     * uploads); it is then in review (shzt 0).
     */
    static Reply changeDpmsgApply(Req req) {
        JsonObject u = req.needUser();
        String dpid = req.need("dpid");
        JsonObject m = need(req, "dpid", dpid);
        String bglx = req.need("bglx");
        JsonObject a = obj("zyid", str(u, "zyid"), "dpid", dpid, "sjid", first(req.get("sjid"), str(m, "sjid")),
                "ztid", first(req.get("ztid"), str(m, "ztid")), "bglx", bglx, "shzt", "0", "shyj", "");
        if (!empty(req.get("dpjc"))) {
            a.addProperty("dpjc", req.get("dpjc"));
        }
        if (!empty(req.get("fjid"))) {
            JsonObject f = req.store.find("files", "fjid", req.get("fjid"));
            a.addProperty("fjid", req.get("fjid"));
            a.addProperty("dpmtzurl", f == null ? str(m, "dpmtzurl") : str(f, "url"));
        }
        if (!empty(req.get("hylb"))) {
            JsonObject i = req.store.find("industries", "syrflid", req.get("hylb"));
            if (i == null) {
                return Reply.fail("行业类别不存在");
            }
            a.addProperty("wzhylbid", industryPath(req, i, "syrflid"));
            a.addProperty("wzhylbmc", industryPath(req, i, "syrflmc"));
        }
        if (!empty(req.get("bgyy"))) {
            a.addProperty("bgyy", req.get("bgyy"));
        }
        JsonArray tp = new JsonArray();
        if (!empty(req.get("tpList"))) {
            JsonElement e = com.google.gson.JsonParser.parseString(req.get("tpList"));
            if (e.isJsonArray()) {
                for (JsonElement t : e.getAsJsonArray()) {
                    JsonObject f = req.store.find("files", "fjid", str(t.getAsJsonObject(), "tpid"));
                    tp.add(obj("zplb", str(t.getAsJsonObject(), "tplb"), "url", f == null ? "" : str(f, "url")));
                }
            }
        }
        a.add("tpList", tp);
        req.store.add("dpmsgApplies", a);
        return Reply.ok(null);
    }

    /** CommonListResp of the industries under syrflid (the roots when none is sent). */
    static Reply industries(Req req) {
        req.needUser();
        String parent = req.get("syrflid");
        JsonArray data = new JsonArray();
        for (JsonObject i : req.store.all("industries")) {
            String p = str(i, "sjflid");
            if (empty(parent) ? empty(p) : parent.equals(p)) {
                data.add(i);
            }
        }
        JsonObject o = new JsonObject();
        o.add("dataList", data);
        return Reply.ok(o);
    }

    /** The industry's field (syrflid or syrflmc) with those of its parents, from the root: "H1/H11/H112". */
    static String industryPath(Req req, JsonObject industry, String field) {
        String path = str(industry, field);
        for (JsonObject p = industry; !empty(str(p, "sjflid")); ) {
            p = req.store.find("industries", "syrflid", str(p, "sjflid"));
            if (p == null) {
                break;
            }
            path = str(p, field) + "/" + path;
        }
        return path;
    }

    /** CommonListResp of IndustrySearchInfo {ssjgid, ssjgmc}: the leaf industries whose name holds gjz, by path. */
    static Reply industrySearch(Req req) {
        req.needUser();
        String gjz = req.get("gjz");
        JsonArray data = new JsonArray();
        for (JsonObject i : req.store.all("industries")) {
            String name = str(i, "syrflmc");
            if (name != null && (empty(gjz) || name.contains(gjz)) && "3".equals(str(i, "syrflcj"))) {
                data.add(obj("ssjgid", industryPath(req, i, "syrflid"), "ssjgmc", industryPath(req, i, "syrflmc")));
            }
        }
        JsonObject o = new JsonObject();
        o.add("dataList", data);
        return Reply.ok(o);
    }

    // ---- QuanQuan plans

    /**
     * QQPlanStautsInfo of stall dpid: zt 3 (daily, qqms D) or 4 (per transaction, B) with the opened plan, 5 when
     * closed, 2 when plans of the organisation tzjgid can be opened, else 1.
     */
    static Reply qqPlanStatus(Req req) {
        req.needUser();
        JsonObject m = need(req, "dpid", req.need("dpid"));
        if ("1".equals(str(m, "qqClosed"))) {
            return Reply.ok(obj("zt", "5"));
        }
        if (m.has("qqPlan")) {
            JsonObject p = m.getAsJsonObject("qqPlan").deepCopy();
            p.addProperty("zt", "D".equals(str(p, "qqms")) ? "3" : "4");
            return Reply.ok(p);
        }
        return Reply.ok(obj("zt", plans(req, first(req.get("tzjgid"), str(m, "tzjgid"))).isEmpty() ? "1" : "2"));
    }

    /** CommonListResp of the plans (QQPlanInfo) the organisation tzjgid offers. */
    static Reply qqPlanList(Req req) {
        req.needUser();
        JsonArray data = new JsonArray();
        for (JsonObject p : plans(req, req.get("tzjgid"))) {
            data.add(obj("qydm", str(p, "qydm"), "qqms", str(p, "qqms"), "bt", str(p, "bt"), "nr", str(p, "nr"),
                    "ktsj", str(p, "ktsj")));
        }
        JsonObject o = new JsonObject();
        o.add("dataList", data);
        return Reply.ok(o);
    }

    /** Opens plan dw (a qydm) for stall dpid, stamped with the time of opening. */
    static Reply saveQqPlan(Req req) {
        req.needUser();
        JsonObject m = need(req, "dpid", req.need("dpid"));
        JsonObject plan = req.store.find("qqPlans", "qydm", req.need("dw"));
        if (plan == null) {
            return Reply.fail("圈圈计划不存在");
        }
        if (m.has("qqPlan")) {
            return Reply.fail("该店铺已开通圈圈计划");
        }
        JsonObject p = obj("qydm", str(plan, "qydm"), "qqms", str(plan, "qqms"), "bt", str(plan, "bt"),
                "nr", str(plan, "nr"), "ktsj", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()),
                "qqjhffzt", "未分发");
        m.add("qqPlan", p);
        m.remove("qqClosed");
        return Reply.ok(null);
    }

    /** dw "0" closes the stall's plan; another gear (bm of qqGears) is kept as the plan's gear. */
    static Reply changeQqPlan(Req req) {
        req.needUser();
        JsonObject m = merchant(req);
        if (m == null) {
            return Reply.fail("未查询到商户信息");
        }
        String dw = req.need("dw");
        if ("0".equals(dw)) {
            m.remove("qqPlan");
            m.addProperty("qqClosed", "1");
        } else {
            if (req.store.find("qqGears", "bm", dw) == null) {
                return Reply.fail("档位不存在");
            }
            m.addProperty("qqdw", dw);
        }
        return Reply.ok(null);
    }

    /** QuanQuanGearList {dataList: TagBean} of the gears. */
    static Reply qqGears(Req req) {
        req.needUser();
        JsonArray data = new JsonArray();
        for (JsonObject g : req.store.all("qqGears")) {
            data.add(g);
        }
        JsonObject o = new JsonObject();
        o.add("dataList", data);
        return Reply.ok(o);
    }

    /** QuanQuanPlanList: the activities of merchant sjid (or ztid), page of max. */
    static Reply qqActivities(Req req) {
        req.needUser();
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject a : req.store.all("qqActivities")) {
            if (same(req.get("sjid"), a, "sjid") && same(req.get("ztid"), a, "ztid")) {
                rows.add(a);
            }
        }
        JsonObject o = page(rows, req.get("page"), req.get("max"), 10);
        o.addProperty("zt", rows.isEmpty() ? "0" : "1");
        return Reply.ok(o);
    }

    // ---- memos

    /** Saves a memo of the user for stall dpid (txnr, txsj, sbtxid); BwlIdBean {bwlid}. */
    static Reply saveMemo(Req req) {
        JsonObject u = req.needUser();
        String txnr = req.need("txnr");
        String txsj = req.need("txsj");
        JsonObject m = req.store.find("merchants", "dpid", req.get("dpid"));
        String id = "B" + (req.store.list("memos").size() + 1) + "-" + Long.toHexString(System.nanoTime());
        JsonObject memo = obj("bwlid", id, "zyid", str(u, "zyid"), "dpid", orEmpty(req.get("dpid")),
                "dpmc", m == null ? "" : orEmpty(str(m, "sjmc")), "dpdz", m == null ? "" : orEmpty(str(m, "sjdz")),
                "mtz", m == null ? "" : orEmpty(str(m, "dpmtzurl")), "jl", "", "txnr", txnr, "txsj", txsj,
                "sbtxid", orEmpty(req.get("sbtxid")));
        req.store.add("memos", memo);
        return Reply.ok(obj("bwlid", id));
    }

    /** Deletes the user's memos bwlids (comma separated). */
    static Reply deleteMemos(Req req) {
        JsonObject u = req.needUser();
        int removed = 0;
        for (String id : req.need("bwlids").split(",")) {
            JsonObject memo = req.store.find("memos", "bwlid", id.trim());
            if (memo != null && str(u, "zyid").equals(str(memo, "zyid"))) {
                req.store.remove("memos", memo);
                removed++;
            }
        }
        if (removed == 0) {
            return Reply.fail("备忘录不存在");
        }
        return Reply.ok(null);
    }

    // ---- helpers

    /** The merchants the user maintains (a record without maintainers belongs to everybody). */
    private static List<JsonObject> mine(Req req, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : req.store.all("merchants")) {
            if (!m.has("maintainers") || has(m, "maintainers", str(u, "zyid"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** The merchant named by sjid, else dpid, else ztid. */
    private static JsonObject merchant(Req req) {
        for (String key : new String[]{"sjid", "dpid", "ztid"}) {
            if (!empty(req.get(key))) {
                return req.store.find("merchants", key, req.get(key));
            }
        }
        return null;
    }

    private static JsonObject need(Req req, String field, String value) {
        JsonObject m = req.store.find("merchants", field, value);
        if (m == null) {
            throw Reply.failure(Reply.fail("未查询到商户信息"));
        }
        return m;
    }

    private static List<JsonObject> plans(Req req, String tzjgid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : req.store.all("qqPlans")) {
            if (empty(str(p, "tzjgid")) || (tzjgid != null && tzjgid.equals(str(p, "tzjgid")))) {
                out.add(p);
            }
        }
        return out;
    }

    private static JsonObject stats(Req req, JsonObject u) {
        JsonObject s = req.store.find("homeStats", "zyid", str(u, "zyid"));
        JsonObject o = s == null ? new JsonObject() : s.deepCopy();
        o.remove("zyid");
        return o;
    }

    /** A merchant as answered: without the store's own fields, with jl (metres) from the request's jd / wd. */
    private static JsonObject row(JsonObject m, Req req) {
        JsonObject o = m.deepCopy();
        for (String f : INTERNAL) {
            o.remove(f);
        }
        if (!empty(req.get("jd")) && !empty(req.get("wd")) && !empty(str(m, "jd")) && !empty(str(m, "wd"))) {
            o.addProperty("jl", String.valueOf(Math.round(distance(number(req.get("jd")), number(req.get("wd")),
                    number(str(m, "jd")), number(str(m, "wd"))))));
        }
        return o;
    }

    /** MerchantArrayInfo of the rows (nearest first when jd / wd are sent), page (from 1) of size (10). */
    private static Reply merchantPage(Req req, List<JsonObject> rows, String page, String size) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject m : rows) {
            out.add(row(m, req));
        }
        if (!empty(req.get("jd")) && !empty(req.get("wd"))) {
            out.sort(Comparator.comparingDouble(e -> {
                String jl = str(e.getAsJsonObject(), "jl");
                return jl == null ? Double.MAX_VALUE : number(jl);
            }));
        }
        JsonObject o = page(out, page, size, 10);
        o.add("datalist", o.get("dataList").deepCopy());
        return Reply.ok(o);
    }

    private static boolean has(JsonObject o, String field, String value) {
        if (value == null || !o.has(field) || !o.get(field).isJsonArray()) {
            return false;
        }
        for (JsonElement e : o.getAsJsonArray(field)) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static int count(List<JsonObject> rows, String kind) {
        int n = 0;
        for (JsonObject m : rows) {
            n += has(m, "lb", kind) ? 1 : 0;
        }
        return n;
    }

    /** An unsent (empty) filter matches every record. */
    private static boolean same(String wanted, JsonObject o, String field) {
        return empty(wanted) || wanted.equals(str(o, field));
    }

    private static boolean contains(String keyword, JsonObject m) {
        if (empty(keyword)) {
            return true;
        }
        String name = str(m, "sjmc");
        String address = str(m, "sjdz");
        return (name != null && name.contains(keyword)) || (address != null && address.contains(keyword));
    }

    private static boolean inRange(String value, String low, String high) {
        if (empty(low) && empty(high)) {
            return true;
        }
        double v = number(value);
        return (empty(low) || v >= number(low)) && (empty(high) || v <= number(high));
    }

    /** Whether the date lies within from..to (each bound only when sent), compared by day. */
    private static boolean inDates(String date, String from, String to) {
        if (empty(from) && empty(to)) {
            return true;
        }
        if (empty(date)) {
            return false;
        }
        String d = day(date);
        return (empty(from) || d.compareTo(day(from)) >= 0) && (empty(to) || d.compareTo(day(to)) <= 0);
    }

    private static String day(String date) {
        String d = digits(date);
        return d.length() >= 8 ? d.substring(0, 8) : d;
    }

    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
    }
}
