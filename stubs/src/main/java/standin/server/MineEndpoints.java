package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.server.Reply.obj;
import static standin.server.Store.empty;
import static standin.server.Store.str;

/**
 * Mine (octopus_mine): the mine tab's profile, settings, password and address, red-packet codes, the
 * expansion code and organs, rights, shop photos, bank business and coupons, application records, question checks
 * and the event center. The groups below name their store keys; in short:
 * users: profile (MyInfo), more (MyMoreInfo), expandOrgans (ids of the top organs the user may pick; none: all),
 *   written here: pass, addressApply;
 * expandOrgans, wbExpansion, expandExtras, expandCodes (written); packageCodes, packageServices (written); rights;
 * merchantPhotos (written; the merchants themselves are HomeEndpoints'); businesses, pfq, pfData (issued coupons,
 * written), issueMerchants; applies, applyDetails, applyStores, scans, applyReminders (written); questionProducts,
 * questionTypes, questionChecks and questionComments (written); eventApplies (written), events.
 */
final class MineEndpoints {

    private static final String U = "/bbsvr-app-user/user/";
    private static final String L = "/msvr-lz/";
    private static final String T = "/bbsvr-app-merchant/tzjg/";
    private static final String R = "/bbsvr-app-merchant/rights/";
    private static final String E = "/bbsvr-app-merchant/resource/";

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put(U + "queryMyInfo", MineEndpoints::myInfo);
        routes.put(U + "queryUserInfo", MineEndpoints::moreInfo);
        routes.put(U + "updUserBaseInfo", MineEndpoints::updateBaseInfo);
        routes.put(U + "updateAvatar", MineEndpoints::updateAvatar);
        routes.put(U + "changePassword", MineEndpoints::changePassword);
        routes.put(U + "logout", MineEndpoints::logout);
        routes.put(U + "applyUpdUserAddress", MineEndpoints::applyAddress);
        routes.put(U + "queryUserAddressUpdApply", MineEndpoints::addressApply);
        routes.put(L + "0503220917000005", MineEndpoints::packageCodes);
        routes.put(L + "0503220917000004", MineEndpoints::packageCode);
        routes.put(L + "0503220917000001", MineEndpoints::activatePackageCode);
        routes.put(L + "0503220917000006", MineEndpoints::servicePackageCode);
        routes.put(T + "getYwryTzjg", MineEndpoints::organs);
        routes.put(L + "0502230727000001", MineEndpoints::wbExpansion);
        routes.put(T + "getTzm", MineEndpoints::expandCode);
        routes.put("/msvr/0219221113000001", MineEndpoints::expandExtras);
        routes.put(R + "bbRigDisState", MineEndpoints::rightStatus);
        routes.put(R + "queryDisRights", MineEndpoints::rights);
        routes.put(R + "disRightInfo", MineEndpoints::distributeRight);
        routes.put(R + "cancelDisRight", MineEndpoints::cancelRight);
        routes.put(L + "0502231007000001", MineEndpoints::photoState);
        routes.put(L + "0502231007000002", MineEndpoints::submitPhoto);
        routes.put(L + "0504230121400001", MineEndpoints::businesses);
        routes.put(L + "0504230121400011", MineEndpoints::businessTotals);
        routes.put(L + "0504230121400003", MineEndpoints::pfData);
        routes.put(L + "0504230121400004", MineEndpoints::pfqDetails);
        routes.put(L + "0504230121400005", MineEndpoints::issueCoupon);
        routes.put(L + "0504240619400002", MineEndpoints::issueMerchants);
        routes.put(L + "0504230815000002", MineEndpoints::applies);
        routes.put(L + "0503230517000001", MineEndpoints::applyDetails);
        routes.put(L + "0504230815000003", MineEndpoints::remindApply);
        routes.put(L + "0504230815000005", MineEndpoints::scanCode);
        routes.put(L + "0504230815000004", MineEndpoints::applyStores);
        routes.put(L + "0501210811000004", MineEndpoints::questionProducts);
        routes.put(L + "0501210811000005", MineEndpoints::questionTypes);
        routes.put(L + "0501210811000006", MineEndpoints::submitQuestion);
        routes.put(L + "0501210811000007", MineEndpoints::questions);
        routes.put(L + "0501210811000008", MineEndpoints::questionDetails);
        routes.put(L + "0501210811000009", MineEndpoints::questionComments);
        routes.put(L + "0501210811000010", MineEndpoints::commentQuestion);
        routes.put(E + "queryActivityApplys", MineEndpoints::eventApplies);
        routes.put(E + "getDevelopmentOrg", MineEndpoints::eventOrgs);
        routes.put(E + "getActivityApply", MineEndpoints::eventApply);
        routes.put(E + "getActivityInfo", MineEndpoints::event);
        routes.put(E + "createActivityApply", req -> saveEventApply(req, false));
        routes.put(E + "editActivityApply", req -> saveEventApply(req, true));
        routes.put(E + "issuerActivityApply", MineEndpoints::publishEvent);
    }

    // ---- profile and settings

    /** MyInfo: the user's profile. */
    static Reply myInfo(Req req) {
        JsonObject u = req.needUser();
        return Reply.ok(profile(u).deepCopy());
    }

    /** MyMoreInfo: the user's more record. */
    static Reply moreInfo(Req req) {
        JsonObject u = req.needUser();
        return Reply.ok(u.has("more") ? u.get("more").deepCopy() : new JsonObject());
    }

    /** gxsx "1" sets the nickname nc, "2" the message ly, to gxnr. */
    static Reply updateBaseInfo(Req req) {
        JsonObject u = req.needUser();
        String type = req.need("gxsx");
        String text = req.need("gxnr");
        switch (type) {
            case "1":
                profile(u).addProperty("nc", text);
                break;
            case "2":
                profile(u).addProperty("ly", text);
                break;
            default:
                return Reply.fail("不支持的修改项：" + type);
        }
        return Reply.ok(null);
    }

    static Reply updateAvatar(Req req) {
        JsonObject u = req.needUser();
        JsonObject p = profile(u);
        p.addProperty("txurl", req.need("txurl"));
        p.addProperty("zpid", req.get("zpid"));
        return Reply.ok(null);
    }

    /** jmm the MD5 of the password in use; xmm and xmmqr the MD5 of the new one. */
    static Reply changePassword(Req req) {
        JsonObject u = req.needUser();
        if (!req.need("jmm").equalsIgnoreCase(UserEndpoints.passMd5(u))) {
            return Reply.fail("原密码错误");
        }
        String pwd = req.need("xmm");
        if (!pwd.equalsIgnoreCase(req.need("xmmqr"))) {
            return Reply.fail("两次输入的密码不一致");
        }
        u.remove("password");
        u.addProperty("pass", pwd.toLowerCase());
        return Reply.ok(null);
    }

    /** Ends the session: the authorization no longer finds the user. */
    static Reply logout(Req req) {
        JsonObject u = req.needUser();
        u.remove("authorization");
        return Reply.ok(null);
    }

    /** A new address application, in review (bgzt "1"). */
    static Reply applyAddress(Req req) {
        JsonObject u = req.needUser();
        JsonObject a = obj("bgzt", "1", "xjzdz", req.need("jzdz"), "ztms", "审核中",
                "province", req.get("province"), "city", req.get("city"), "districts", req.get("districts"),
                "jd", req.get("jd"), "wd", req.get("wd"), "bgyy", req.need("bgyy"));
        u.add("addressApply", a);
        return Reply.ok(null);
    }

    /** MineAddressResultInfo {bgzt, xjzdz, ztms} of the user's last application; none: an empty result. */
    static Reply addressApply(Req req) {
        JsonObject u = req.needUser();
        if (!u.has("addressApply")) {
            return Reply.ok(new JsonObject());
        }
        JsonObject a = u.getAsJsonObject("addressApply");
        return Reply.ok(obj("bgzt", str(a, "bgzt"), "xjzdz", str(a, "xjzdz"), "ztms", str(a, "ztms")));
    }

    // ---- red-packet codes (PackageCodeBean: hbmId, hbmName, address, provinceName, cityName, areaName, jd, wd,
    // zpId, zpUrl, zt W to activate / Y active / N closed / C void, jhrq, cjrq)

    /**
     * With options: the codes whose hbmId, hbmName or address holds it; without: the codes the user activated,
     * nearest first when jd / wd are sent. Page of max (20).
     */
    static Reply packageCodes(Req req) {
        JsonObject u = req.needUser();
        String key = req.get("options");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : req.store.all("packageCodes")) {
            if (empty(key) ? str(u, "zyid").equals(str(c, "zyid"))
                    : contains(c, key, "hbmId", "hbmName", "address")) {
                rows.add(withDistance(c, req));
            }
        }
        rows.sort(Comparator.comparing((JsonObject c) -> Store.num(str(c, "jl"), Integer.MAX_VALUE)));
        return Reply.ok(page(rows, req.get("page"), req.get("max")));
    }

    static Reply packageCode(Req req) {
        req.needUser();
        JsonObject c = req.store.find("packageCodes", "hbmId", req.need("hbmId"));
        if (c == null) {
            return Reply.fail("未查询到红包码信息");
        }
        return Reply.ok(withDistance(c, req));
    }

    /**
     * Activates a code waiting for it (zt W) with the name, place and photo sent, for the user; operType "1" moves
     * the old code's place to it and voids the old one.
     */
    static Reply activatePackageCode(Req req) {
        JsonObject u = req.needUser();
        JsonObject c = req.store.find("packageCodes", "hbmId", req.need("hbmId"));
        if (c == null) {
            return Reply.fail("未查询到红包码信息");
        }
        if (!"W".equals(str(c, "zt"))) {
            return Reply.fail("红包码不可激活");
        }
        if ("1".equals(req.get("operType"))) {
            JsonObject old = req.store.find("packageCodes", "hbmId", req.need("oldHbmId"));
            if (old == null) {
                return Reply.fail("未查询到原红包码");
            }
            old.addProperty("zt", "C");
        }
        for (String f : new String[]{"hbmName", "address", "provinceName", "cityName", "areaName", "jd", "wd", "zpId", "zpUrl"}) {
            if (req.get(f) != null) {
                c.addProperty(f, req.get(f));
            }
        }
        if (empty(str(c, "hbmName")) || empty(str(c, "address"))) {
            return Reply.fail("请填写红包码名称和地址");
        }
        c.addProperty("zt", "Y");
        c.addProperty("zyid", str(u, "zyid"));
        c.addProperty("jhrq", now().replace('-', '/'));
        return Reply.ok(null);
    }

    /** A maintenance record of an active code: the photos (sjtZpId, whZpId) and text whnr. */
    static Reply servicePackageCode(Req req) {
        JsonObject u = req.needUser();
        JsonObject c = req.store.find("packageCodes", "hbmId", req.need("hbmId"));
        if (c == null || !"Y".equals(str(c, "zt"))) {
            return Reply.fail("红包码未激活");
        }
        req.store.add("packageServices", obj("hbmId", str(c, "hbmId"), "zyid", str(u, "zyid"), "jd", req.get("jd"),
                "wd", req.get("wd"), "sjtZpId", req.get("sjtZpId"), "whZpId", req.get("whZpId"),
                "whnr", req.get("whnr"), "whsj", now()));
        return Reply.ok(null);
    }

    // ---- expansion code and organs

    /**
     * ExpandOrganInfo: the organs under tzjgid (its children; none given: the top ones), limited to the user's
     * organs when the user record names some. jdlx "0" marks an organ without children.
     */
    static Reply organs(Req req) {
        JsonObject u = req.needUser();
        String parent = req.get("tzjgid");
        List<String> allowed = null;
        if (u.has("expandOrgans")) {
            allowed = new ArrayList<>();
            for (JsonElement e : u.getAsJsonArray("expandOrgans")) {
                allowed.add(e.getAsString());
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject o : req.store.all("expandOrgans")) {
            String p = str(o, "sjjgid");
            if (empty(parent) ? !empty(p) : !parent.equals(p)) {
                continue;
            }
            if (allowed != null && empty(parent) && !allowed.contains(str(o, "tzjgid"))) {
                continue;
            }
            JsonObject row = obj("tzjgid", str(o, "tzjgid"), "tzjgmc", str(o, "tzjgmc"), "ydrk", str(o, "ydrk"),
                    "tcrk", str(o, "tcrk"), "jdlx", hasChild(req, str(o, "tzjgid")) ? "1" : "0");
            data.add(row);
        }
        JsonObject r = new JsonObject();
        r.add("dataList", data);
        return Reply.ok(r);
    }

    private static boolean hasChild(Req req, String id) {
        for (JsonObject o : req.store.all("expandOrgans")) {
            if (id != null && id.equals(str(o, "sjjgid"))) {
                return true;
            }
        }
        return false;
    }

    /** WbExpansionInfo: the user's bank organs and their managers (wbExpansion records), by ywryxm when sent. */
    static Reply wbExpansion(Req req) {
        req.needUser();
        String name = req.get("ywryxm");
        JsonArray data = new JsonArray();
        for (JsonObject o : req.store.all("wbExpansion")) {
            JsonObject row = o.deepCopy();
            if (!empty(name) && row.has("ryList")) {
                JsonArray people = new JsonArray();
                for (JsonElement e : row.getAsJsonArray("ryList")) {
                    String xm = str(e.getAsJsonObject(), "xm");
                    if (xm != null && xm.contains(name)) {
                        people.add(e);
                    }
                }
                row.add("ryList", people);
            }
            data.add(row);
        }
        JsonObject r = new JsonObject();
        r.add("dataList", data);
        return Reply.ok(r);
    }

    /**
     * ExpandCodeInfo {zt, tzmid, tzmlj}: the user's code for organ tzjgid (made once and kept under expandCodes
     * with what was sent); zt "0" while the organ has no bank manager bound (ydrk "1" without wbywryid).
     */
    static Reply expandCode(Req req) {
        JsonObject u = req.needUser();
        String organ = req.need("tzjgid");
        JsonObject o = req.store.find("expandOrgans", "tzjgid", organ);
        if (o == null) {
            return Reply.fail("未查询到拓展机构");
        }
        JsonObject code = null;
        for (JsonObject c : req.store.all("expandCodes")) {
            if (str(u, "zyid").equals(str(c, "zyid")) && organ.equals(str(c, "tzjgid"))) {
                code = c;
            }
        }
        if (code == null) {
            String id = "TZM" + (req.store.list("expandCodes").size() + 1);
            code = obj("zyid", str(u, "zyid"), "tzjgid", organ, "tzmid", id,
                    "tzmlj", "https://static.example/qr/" + id + ".png");
            req.store.add("expandCodes", code);
        }
        for (String f : new String[]{"tzjgmc", "ygh", "wdid", "wbywryid", "ywryxm"}) {
            if (req.get(f) != null) {
                code.addProperty(f, req.get(f));
            }
        }
        boolean unbound = "1".equals(str(o, "ydrk")) && empty(str(code, "wbywryid"));
        return Reply.ok(obj("zt", unbound ? "0" : "1", "tzmid", str(code, "tzmid"), "tzmlj", str(code, "tzmlj")));
    }

    /** The extra expansion choices (expandExtras: ExpandExtraBean rows {bm, mch, mjbs, list}). */
    static Reply expandExtras(Req req) {
        req.needUser();
        JsonArray data = new JsonArray();
        for (JsonObject o : req.store.all("expandExtras")) {
            data.add(o.deepCopy());
        }
        JsonObject r = new JsonObject();
        r.add("dataList", data);
        return Reply.ok(r);
    }

    // ---- rights (rights: {dpid, pcid, dpmc, dzxx, jd, wd, lxdh, fpje, qymc, qyjs, tkms, zt "0" open / "1" being
    // given / "2" given, zyid of the giver})

    /**
     * RightStatusInfo of the right the user is giving now (pfzt "1"); none: pfzt "0", with qyshbs "1" while open rights
     * (zt "0") wait to be given.
     */
    static Reply rightStatus(Req req) {
        JsonObject u = req.needUser();
        String open = "0";
        for (JsonObject r : req.store.all("rights")) {
            if ("1".equals(str(r, "zt")) && str(u, "zyid").equals(str(r, "zyid"))) {
                return Reply.ok(obj("dpid", str(r, "dpid"), "pcid", str(r, "pcid"), "pfzt", "1", "qyshbs", str(r, "qyshbs")));
            }
            open = "0".equals(str(r, "zt")) ? "1" : open;
        }
        return Reply.ok(obj("pfzt", "0", "qyshbs", open));
    }

    /** The open rights (zt "0"), nearest first (jlc, metres) when jd / wd are sent; page of max. */
    static Reply rights(Req req) {
        req.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : req.store.all("rights")) {
            if ("0".equals(str(r, "zt"))) {
                JsonObject row = withDistance(r, req);
                row.addProperty("jlc", str(row, "jl"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject c) -> Store.num(str(c, "jl"), Integer.MAX_VALUE)));
        return Reply.ok(page(rows, req.get("page"), req.get("max")));
    }

    /**
     * RightDistributeBean of right dpid + pcid, with the QR code (ewm) the merchant scans; the right is then
     * being given by the user (zt "1"). A right another user gives, or one given already, fails.
     */
    static Reply distributeRight(Req req) {
        JsonObject u = req.needUser();
        JsonObject r = right(req);
        String zt = str(r, "zt");
        if ("2".equals(zt) || ("1".equals(zt) && !str(u, "zyid").equals(str(r, "zyid")))) {
            return Reply.fail("该权益已派发");
        }
        r.addProperty("zt", "1");
        r.addProperty("zyid", str(u, "zyid"));
        r.addProperty("pfsj", now());
        JsonObject out = obj("dpmc", str(r, "dpmc"), "dzxx", str(r, "dzxx"), "jd", str(r, "jd"), "wd", str(r, "wd"),
                "lxdh", str(r, "lxdh"), "qymc", str(r, "qymc"), "qyjs", str(r, "qyjs"), "tkms", str(r, "tkms"),
                "ewm", "https://rights.example/get");
        return Reply.ok(out);
    }

    /** Stops giving the right: it is open again. */
    static Reply cancelRight(Req req) {
        JsonObject u = req.needUser();
        JsonObject r = right(req);
        if (!"1".equals(str(r, "zt")) || !str(u, "zyid").equals(str(r, "zyid"))) {
            return Reply.fail("该权益未在派发中");
        }
        r.addProperty("zt", "0");
        r.remove("zyid");
        return Reply.ok(null);
    }

    private static JsonObject right(Req req) {
        String dpid = req.need("dpid");
        String pcid = req.need("pcid");
        for (JsonObject r : req.store.all("rights")) {
            if (dpid.equals(str(r, "dpid")) && pcid.equals(str(r, "pcid"))) {
                return r;
            }
        }
        throw Reply.failure(Reply.fail("未查询到权益"));
    }

    // ---- shop photos of a merchant (merchantPhotos: {dpid, zpid, ywrymc, zyid, sqzt "1" in review, sqsj})

    /** MerchantPhotoStateBean {sqzt, msg} of stall dpid's last photo application; none: sqzt "0". */
    static Reply photoState(Req req) {
        req.needUser();
        String dpid = req.need("dpid");
        JsonObject last = null;
        for (JsonObject p : req.store.all("merchantPhotos")) {
            if (dpid.equals(str(p, "dpid"))) {
                last = p;
            }
        }
        if (last == null) {
            return Reply.ok(obj("sqzt", "0", "msg", ""));
        }
        return Reply.ok(obj("sqzt", str(last, "sqzt"), "msg", "1".equals(str(last, "sqzt")) ? "门头照审核中" : str(last, "msg")));
    }

    /** A new shop photo of stall dpid: the uploaded file zpid, in review. */
    static Reply submitPhoto(Req req) {
        JsonObject u = req.needUser();
        String dpid = req.need("dpid");
        String zpid = req.need("zpid");
        if (req.store.find("files", "fjid", zpid) == null) {
            return Reply.fail("照片不存在");
        }
        for (JsonObject p : req.store.all("merchantPhotos")) {
            if (dpid.equals(str(p, "dpid")) && "1".equals(str(p, "sqzt"))) {
                return Reply.fail("门头照审核中");
            }
        }
        req.store.add("merchantPhotos", obj("dpid", dpid, "zpid", zpid, "ywrymc", req.get("ywrymc"),
                "zyid", str(u, "zyid"), "sqzt", "1", "sqsj", now()));
        return Reply.ok(null);
    }

    // ---- bank business: activities (businesses: BusinessItemBean {pfid, qyzbt, hdkssj, hdjssj, lhh, zhdm, ztcs,
    // ywjgdm}), the coupon kinds of an activity (pfq: {pfid, qbt, qsxts, qmexz [{qydm, qme, mxid, qlx}]}), the
    // coupons issued (pfData: PfDataBean {pfid, lhh, zhdm, yhid, pfrq yyyyMMddHHmmss, qme, zdyqje, khbz, lqzt "N" /
    // "Y" received, eid, zyid}), the merchants a kind may go to (issueMerchants: IssueMerchantBean + pfid)

    static Reply businesses(Req req) {
        req.needUser();
        JsonArray data = new JsonArray();
        for (JsonObject b : req.store.all("businesses")) {
            if (same(req.get("ywjgdm"), b, "ywjgdm")) {
                data.add(withTotals(req, b));
            }
        }
        JsonObject r = new JsonObject();
        r.add("dataList", data);
        return Reply.ok(r);
    }

    /** ActivitiesAll {lqrs, qje}: the coupons of activity pfid received, and their amount. */
    static Reply businessTotals(Req req) {
        req.needUser();
        JsonObject b = req.store.find("businesses", "pfid", req.need("pfid"));
        if (b == null) {
            return Reply.fail("未查询到活动");
        }
        JsonObject t = withTotals(req, b);
        return Reply.ok(obj("lqrs", str(t, "lqrs"), "qje", str(t, "qje")));
    }

    private static JsonObject withTotals(Req req, JsonObject b) {
        int count = 0;
        double sum = 0;
        for (JsonObject c : req.store.all("pfData")) {
            if (str(b, "pfid").equals(str(c, "pfid")) && "Y".equals(str(c, "lqzt"))) {
                count++;
                sum += Double.parseDouble(empty(str(c, "qme")) ? "0" : str(c, "qme"));
            }
        }
        JsonObject row = b.deepCopy();
        row.addProperty("lqrs", String.valueOf(count));
        row.addProperty("qje", String.format("%.2f", sum));
        return row;
    }

    /** PfDataInfo: the user's coupons of activity pfid, newest first, page of max, and the received ones' eid. */
    static Reply pfData(Req req) {
        JsonObject u = req.needUser();
        String pfid = req.need("pfid");
        List<JsonObject> rows = new ArrayList<>();
        JsonArray received = new JsonArray();
        for (JsonObject c : req.store.all("pfData")) {
            if (pfid.equals(str(c, "pfid")) && str(u, "zyid").equals(str(c, "zyid"))) {
                JsonObject row = c.deepCopy();
                row.remove("zyid");
                rows.add(row);
                if ("Y".equals(str(c, "lqzt"))) {
                    received.add(obj("eid", str(c, "eid"), "lqzt", "1"));
                }
            }
        }
        rows.sort(by("pfrq").reversed());
        JsonObject r = page(rows, req.get("page"), req.get("max"));
        r.add("ylqList", received);
        return Reply.ok(r);
    }

    /** PfqDetailsInfo of activity pfid: its coupon kind, and pfdx, the coupon eid when one is named. */
    static Reply pfqDetails(Req req) {
        req.needUser();
        String pfid = req.need("pfid");
        JsonObject k = req.store.find("pfq", "pfid", pfid);
        if (k == null) {
            return Reply.fail("未查询到派发券");
        }
        JsonObject r = k.deepCopy();
        JsonObject b = req.store.find("businesses", "pfid", pfid);
        r.addProperty("lhh", b == null ? null : str(b, "lhh"));
        r.addProperty("zhdm", b == null ? null : str(b, "zhdm"));
        JsonObject c = coupon(req, req.get("eid"));
        if (c != null) {
            r.addProperty("lqzt", "Y".equals(str(c, "lqzt")) ? "1" : "0");
            r.add("pfdx", obj("pfid", pfid, "pfrq", str(c, "pfrq"), "qme", str(c, "qme"), "yqzdje", str(c, "zdyqje"),
                    "qydm", str(c, "qydm"), "khbz", str(c, "khbz"), "uid", str(c, "yhid")));
        }
        return Reply.ok(r);
    }

    /**
     * PfEwmInfo {mz, qbt, sxts, eid}: issues a coupon of kind mxid of activity pfid (amount qme, threshold yqzdje,
     * remark khbz), or changes the one named by eid while nobody received it; mz is what its QR code holds.
     */
    static Reply issueCoupon(Req req) {
        JsonObject u = req.needUser();
        String pfid = req.need("pfid");
        JsonObject k = req.store.find("pfq", "pfid", pfid);
        if (k == null) {
            return Reply.fail("未查询到派发券");
        }
        String mxid = req.need("mxid");
        boolean known = false;
        for (JsonElement e : k.has("qmexz") ? k.getAsJsonArray("qmexz") : new JsonArray()) {
            known |= mxid.equals(str(e.getAsJsonObject(), "mxid"));
        }
        if (!known) {
            return Reply.fail("券面额不存在");
        }
        JsonObject c = coupon(req, req.get("eid"));
        if (c == null) {
            c = obj("eid", "E" + (req.store.list("pfData").size() + 1), "pfid", pfid, "zyid", str(u, "zyid"),
                    "pfrq", now().replaceAll("\\D", ""), "lqzt", "N");
            req.store.add("pfData", c);
        } else if ("Y".equals(str(c, "lqzt"))) {
            return Reply.fail("该券已被领取");
        }
        for (String[] f : new String[][]{{"qme", "qme"}, {"zdyqje", "yqzdje"}, {"khbz", "khbz"}, {"mxid", "mxid"},
                {"qydm", "qydm"}, {"lhh", "lhh"}, {"zhdm", "zhdm"}, {"yhid", "uid"}}) {
            c.addProperty(f[0], req.get(f[1]));
        }
        return Reply.ok(obj("mz", "https://coupon.example/get?eid=" + str(c, "eid"), "qbt", str(k, "qbt"),
                "sxts", str(k, "qsxts"), "eid", str(c, "eid")));
    }

    private static JsonObject coupon(Req req, String eid) {
        return empty(eid) ? null : req.store.find("pfData", "eid", eid);
    }

    /** The merchants coupon kind qydm of activity pfid may go to: CommonListResp of IssueMerchantBean. */
    static Reply issueMerchants(Req req) {
        req.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : req.store.all("issueMerchants")) {
            if (same(req.get("pfid"), m, "pfid") && same(req.get("qydm"), m, "qydm")) {
                rows.add(m);
            }
        }
        return Reply.ok(page(rows, req.get("page"), req.get("max")));
    }

    // ---- application records of a rights activity (applies: ApplyItemBean {qydm, cuid, cpjid, dpid, lymc, csjh,
    // ffid, cjsj}; applyDetails: ApplyDetailsBean {yhid, ...}; applyStores: {qydm, dataList-rows}; scans {qydm, dpid,
    // ewmid}); reminders sent are kept under applyReminders

    static Reply applies(Req req) {
        req.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : req.store.all("applies")) {
            String day = str(a, "cjsj");
            if (same(req.get("qydm"), a, "qydm")
                    && (empty(req.get("cxrq")) || (day != null && day.startsWith(req.get("cxrq"))))) {
                rows.add(a);
            }
        }
        rows.sort(by("cjsj").reversed());
        return Reply.ok(page(rows, req.get("page"), req.get("max")));
    }

    static Reply applyDetails(Req req) {
        req.needUser();
        JsonObject d = req.store.find("applyDetails", "yhid", req.need("yhid"));
        return d == null ? Reply.fail("未查询到申请记录") : Reply.ok(d.deepCopy());
    }

    /** Sends the customer cuid a reminder (kept under applyReminders). */
    static Reply remindApply(Req req) {
        JsonObject u = req.needUser();
        String cuid = req.need("cuid");
        req.store.add("applyReminders", obj("cuid", cuid, "zyid", str(u, "zyid"), "fssj", now()));
        return Reply.ok(null);
    }

    /** ScanBean {ewmid} of stall dpid for coupon qydm. */
    static Reply scanCode(Req req) {
        req.needUser();
        for (JsonObject c : req.store.all("scans")) {
            if (same(req.need("qydm"), c, "qydm") && same(req.need("dpid"), c, "dpid")) {
                return Reply.ok(obj("ewmid", str(c, "ewmid")));
            }
        }
        return Reply.fail("未查询到二维码");
    }

    /** ApplyStroeInfo: the stores of coupon qydm, those in dpids (comma separated) when sent. */
    static Reply applyStores(Req req) {
        req.needUser();
        String dpids = req.get("dpids");
        JsonArray data = new JsonArray();
        for (JsonObject st : req.store.all("applyStores")) {
            if (same(req.get("qydm"), st, "qydm")
                    && (empty(dpids) || ("," + dpids + ",").contains("," + str(st, "dpid") + ","))) {
                data.add(st.deepCopy());
            }
        }
        JsonObject r = new JsonObject();
        r.add("dataList", data);
        return Reply.ok(r);
    }

    // ---- question checks (questionProducts: QuestionProductNameInfo {fldm, flmc, level, zfl}; questionTypes:
    // {fldm of the product, wtlx, flmc}; questionChecks written: {wtid, zyid, fldm, flmc, wtlx, wtlxmc, wtxs,
    // wtsjxx, zcsjh, ryxm, jd, wd, sjid, ztid, yxzl "url;url", cjrq, zt "0" waiting / "1", "2" handled / "4"
    // refused}; questionComments written: {wtid, fknr, fkr, yxzl, cjrq})

    static Reply questionProducts(Req req) {
        req.needUser();
        return Reply.ok(page(req.store.all("questionProducts"), "1", "1000"));
    }

    /** The question types of product fldm (QuestionQuestionTypeInfo {fldm: the type's code, flmc}). */
    static Reply questionTypes(Req req) {
        req.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : req.store.all("questionTypes")) {
            if (same(req.get("fldm"), t, "cpfldm")) {
                rows.add(obj("fldm", str(t, "fldm"), "flmc", str(t, "flmc"), "level", str(t, "level")));
            }
        }
        return Reply.ok(page(rows, "1", "1000"));
    }

    /** A new question check of the user, waiting (zt "0"); product fldm, type wtlx and text wtxs are needed. */
    static Reply submitQuestion(Req req) {
        JsonObject u = req.needUser();
        JsonObject product = findProduct(req.store.list("questionProducts"), req.need("fldm"));
        if (product == null) {
            return Reply.fail("产品不存在");
        }
        String type = req.need("wtlx");
        JsonObject t = req.store.find("questionTypes", "fldm", type);
        req.need("wtxs");
        JsonObject q = obj("wtid", "WT" + (req.store.list("questionChecks").size() + 1), "zyid", str(u, "zyid"),
                "fldm", req.get("fldm"), "flmc", str(product, "flmc"), "wtlx", type,
                "wtlxmc", t == null ? type : str(t, "flmc"), "cjrq", slashNow(), "zt", "0");
        for (String f : new String[]{"wtxs", "wtsjxx", "zcsjh", "ryxm", "jd", "wd", "sjid", "ztid", "yxzl"}) {
            q.addProperty(f, req.get(f));
        }
        req.store.add("questionChecks", q);
        return Reply.ok(null);
    }

    private static JsonObject findProduct(JsonArray products, String fldm) {
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (fldm.equals(str(p, "fldm"))) {
                return p;
            }
            if (p.has("zfl") && p.get("zfl").isJsonArray()) {
                JsonObject c = findProduct(p.getAsJsonArray("zfl"), fldm);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The user's checks of tab cxlx (1 waiting, 2 handled, 3 refused), newest first: QuestionCheckInfo. */
    static Reply questions(Req req) {
        JsonObject u = req.needUser();
        String tab = req.need("cxlx");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : req.store.all("questionChecks")) {
            String zt = str(q, "zt");
            boolean in = "1".equals(tab) ? "0".equals(zt) : "2".equals(tab) ? "1".equals(zt) || "2".equals(zt) : "4".equals(zt);
            if (in && str(u, "zyid").equals(str(q, "zyid"))) {
                rows.add(obj("wtid", str(q, "wtid"), "flmc", str(q, "flmc"), "wtlxmc", str(q, "wtlxmc"),
                        "cjrq", str(q, "cjrq"), "wtgs", str(q, "wtxs")));
            }
        }
        rows.sort(by("cjrq").reversed());
        return Reply.ok(page(rows, req.get("page"), req.get("max")));
    }

    /** QuestionCheckDetailsInfo {lx, zt, cpmc, ms, syrxx, wjlb [{wjlx "V" video / "P" picture, lj}]}. */
    static Reply questionDetails(Req req) {
        req.needUser();
        JsonObject q = req.store.find("questionChecks", "wtid", req.need("wtid"));
        if (q == null) {
            return Reply.fail("未查询到问题单");
        }
        JsonObject r = obj("lx", str(q, "wtlxmc"), "zt", str(q, "zt"), "cpmc", str(q, "flmc"), "ms", str(q, "wtxs"),
                "syrxx", str(q, "wtsjxx"));
        r.add("wjlb", media(req, str(q, "yxzl")));
        return Reply.ok(r);
    }

    static Reply questionComments(Req req) {
        req.needUser();
        String wtid = req.need("wtid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : req.store.all("questionComments")) {
            if (wtid.equals(str(c, "wtid"))) {
                JsonObject row = obj("fknr", str(c, "fknr"), "fkr", str(c, "fkr"), "cjrq", str(c, "cjrq"), "txUrl", "");
                row.add("yxzl", media(req, str(c, "yxzl")));
                rows.add(row);
            }
        }
        rows.sort(by("cjrq").reversed());
        return Reply.ok(page(rows, req.get("page"), req.get("max")));
    }

    static Reply commentQuestion(Req req) {
        req.needUser();
        String wtid = req.need("wtid");
        if (req.store.find("questionChecks", "wtid", wtid) == null) {
            return Reply.fail("未查询到问题单");
        }
        req.store.add("questionComments", obj("wtid", wtid, "fknr", req.need("fknr"), "fkr", req.get("fkr"),
                "yxzl", req.get("yxzl"), "cjrq", slashNow()));
        return Reply.ok(null);
    }

    /** The files of a "url;url" list: {wjlx "V" for a video upload, else "P", lj}. */
    private static JsonArray media(Req req, String list) {
        JsonArray out = new JsonArray();
        if (empty(list)) {
            return out;
        }
        for (String url : list.split(";")) {
            if (url.isEmpty()) {
                continue;
            }
            JsonObject f = req.store.find("files", "url", url);
            String type = f == null ? null : str(f, "contentType");
            out.add(obj("wjlx", type != null && type.startsWith("video") ? "V" : "P", "lj", url));
        }
        return out;
    }

    // ---- event center (eventApplies written: ApplyDetailBean {sqid, zyid, sqbt, sqsj, sqgz, sqys, tzjgid, tzjgmc,
    // yhzzdm, jgid, zt "I" in review / "N" refused / "Y" passed, ztms, hdid}; events: EventDetailBean {hdid, sqid,
    // bt, zt "Y1" to publish / "Y2" going / "Y3" ended, ...}; expandOrgans answer the organ search)

    static Reply eventApplies(Req req) {
        JsonObject u = req.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : req.store.all("eventApplies")) {
            if (str(u, "zyid").equals(str(a, "zyid"))) {
                rows.add(obj("sqid", str(a, "sqid"), "jgid", str(a, "jgid"), "sqbt", str(a, "sqbt"),
                        "sqsj", str(a, "sqsj"), "hdid", hdid(a), "zt", str(a, "zt"), "ztms", str(a, "ztms")));
            }
        }
        rows.sort(by("sqid").reversed());
        return Reply.ok(page(rows, req.get("page"), req.get("max")));
    }

    /** SearchJiGouListInfo: the organs whose name holds jgmc. */
    static Reply eventOrgs(Req req) {
        req.needUser();
        String name = req.get("jgmc");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : req.store.all("expandOrgans")) {
            if (empty(name) || contains(o, name, "tzjgmc")) {
                rows.add(obj("tzjgid", str(o, "tzjgid"), "tzjgmc", str(o, "tzjgmc"), "yhzzdm", str(o, "yhzzdm")));
            }
        }
        return Reply.ok(page(rows, req.get("page"), req.get("max")));
    }

    static Reply eventApply(Req req) {
        JsonObject u = req.needUser();
        JsonObject a = req.store.find("eventApplies", "sqid", req.need("sqid"));
        if (a == null || !str(u, "zyid").equals(str(a, "zyid"))) {
            return Reply.fail("未查询到申请");
        }
        JsonObject r = a.deepCopy();
        r.remove("zyid");
        r.addProperty("hdid", hdid(a));
        return Reply.ok(r);
    }

    /** The event an application became; "" while it has none. */
    private static String hdid(JsonObject apply) {
        return str(apply, "hdid") == null ? "" : str(apply, "hdid");
    }

    static Reply event(Req req) {
        req.needUser();
        JsonObject e = req.store.find("events", "hdid", req.need("hdid"));
        return e == null ? Reply.fail("未查询到活动") : Reply.ok(e.deepCopy());
    }

    /** A new application (or, with sqid, the user's refused one sent again), in review. */
    static Reply saveEventApply(Req req, boolean edit) {
        JsonObject u = req.needUser();
        JsonObject a;
        if (edit) {
            a = req.store.find("eventApplies", "sqid", req.need("sqid"));
            if (a == null || !str(u, "zyid").equals(str(a, "zyid"))) {
                return Reply.fail("未查询到申请");
            }
            if (!"N".equals(str(a, "zt"))) {
                return Reply.fail("申请审核中，不能修改");
            }
        } else {
            a = obj("sqid", "SQ" + (req.store.list("eventApplies").size() + 1), "zyid", str(u, "zyid"));
            req.store.add("eventApplies", a);
        }
        for (String f : new String[]{"sqbt", "sqsj", "sqgz", "sqys", "jgid"}) {
            a.addProperty(f, req.need(f));
        }
        for (String f : new String[]{"tzjgid", "tzjgmc", "yhzzdm"}) {
            a.addProperty(f, req.get(f));
        }
        a.addProperty("zt", "I");
        a.addProperty("ztms", "审核中");
        return Reply.ok(new JsonObject());
    }

    /** Publishes event hdid when it waits for that (zt "Y1"): zt "1"; published already: "2". */
    static Reply publishEvent(Req req) {
        req.needUser();
        JsonObject e = req.store.find("events", "hdid", req.need("hdid"));
        if (e == null) {
            return Reply.fail("未查询到活动");
        }
        if (!"Y1".equals(str(e, "zt"))) {
            return Reply.ok(obj("zt", "2"));
        }
        e.addProperty("zt", "Y2");
        e.addProperty("fbsj", now());
        return Reply.ok(obj("zt", "1"));
    }

    // ---- helpers

    static JsonObject profile(JsonObject u) {
        if (!u.has("profile") || !u.get("profile").isJsonObject()) {
            u.add("profile", obj("xm", str(u, "name"), "nc", str(u, "name"), "dh", str(u, "mobile")));
        }
        return u.getAsJsonObject("profile");
    }

    static boolean contains(JsonObject o, String key, String... fields) {
        for (String f : fields) {
            String v = str(o, f);
            if (v != null && v.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the record with jl, its distance in metres from the request's jd / wd (when both are sent). */
    static JsonObject withDistance(JsonObject o, Req req) {
        JsonObject row = o.deepCopy();
        row.remove("zyid");
        try {
            double lng = Double.parseDouble(req.get("jd"));
            double lat = Double.parseDouble(req.get("wd"));
            double lng2 = Double.parseDouble(str(o, "jd"));
            double lat2 = Double.parseDouble(str(o, "wd"));
            double x = Math.toRadians(lng2 - lng) * Math.cos(Math.toRadians((lat + lat2) / 2));
            double y = Math.toRadians(lat2 - lat);
            row.addProperty("jl", String.valueOf(Math.round(Math.sqrt(x * x + y * y) * 6371000)));
        } catch (NullPointerException | NumberFormatException e) {
            // no position: no distance
        }
        return row;
    }

    static String slashNow() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The request's value for field is absent, or equals the record's. */
    static boolean same(String value, JsonObject o, String field) {
        return empty(value) || value.equals(str(o, field));
    }

    static List<JsonObject> mineOnly(Req req, String key, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : req.store.all(key)) {
            if (str(o, "zyid") == null || str(o, "zyid").equals(str(u, "zyid"))) {
                rows.add(o);
            }
        }
        return rows;
    }

    /** CommonListResp.Result: page (from 1) of max rows (20), with cxsj and zys. */
    static JsonObject page(List<? extends JsonElement> rows, String page, String max) {
        int size = Store.num(max, 20);
        if (size <= 0) {
            size = 20;
        }
        int p = Math.max(Store.num(page, 1), 1);
        JsonArray data = new JsonArray();
        for (int i = (p - 1) * size; i < Math.min(rows.size(), p * size); i++) {
            data.add(rows.get(i).deepCopy());
        }
        JsonObject o = new JsonObject();
        o.addProperty("cxsj", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        o.addProperty("zys", String.valueOf(Math.max((rows.size() + size - 1) / size, 1)));
        o.addProperty("zsl", String.valueOf(rows.size()));
        o.add("dataList", data);
        return o;
    }

    static Comparator<JsonObject> by(String field) {
        return Comparator.comparing((JsonObject o) -> str(o, field) == null ? "" : str(o, field));
    }
}
