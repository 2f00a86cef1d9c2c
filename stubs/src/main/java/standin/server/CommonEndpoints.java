package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static standin.server.Reply.obj;
import static standin.server.Store.str;

/**
 * Scan results, device activation and binding, shared city lists and location marks (octopus_common).
 * Store keys: merchants (skm = the merchant's collect-code link, jhbs, maintainers = zyids), devices (sbid, sblx, zt "0" not activated,
 * dpid once bound, linkResult / linkMessage for the fast-scan check), inviteCodes (tzmid), nation
 * (NationListInfo), cities (CityInfo list); written here: registrations, recycles, installs, ssCodes, locations.
 */
final class CommonEndpoints {

    /** ShanShanBean fields answered for a device. */
    private static final String[] DEVICE_FIELDS = {"zt", "sbxh", "wlsx", "gsmddpid", "sblx", "sblogo", "sbazrymc",
            "compId", "sbid", "jhmjz", "sqbp", "sbmc", "gsmd", "hsqxbs", "sbzt", "sbztts"};

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/bbsvr-app-merchant/merchant/queryMerchantBySkm", CommonEndpoints::merchantBySkm);
        routes.put("/lzqsvr-app-entry/ywry/getTzmInfo", CommonEndpoints::tzmInfo);
        routes.put("/bbsvr-app-merchant/store/getEquipmentInfo", CommonEndpoints::equipmentInfo);
        routes.put("/bbsvr-app-merchant/store/recycleEquipment", CommonEndpoints::recycleEquipment);
        routes.put("/msvr-lz/0501231026000001", CommonEndpoints::registerEquipment);
        routes.put("/msvr-lz/0501231026000002", CommonEndpoints::setInstaller);
        routes.put("/msvr-lz/0501231026000003", CommonEndpoints::merchantByCode);
        routes.put("/msvr-lz/0501231026000004", CommonEndpoints::bindCheck);
        routes.put("/lzsvr-app-ss/ss/checkEquipment", CommonEndpoints::checkEquipment);
        routes.put("/lzsvr-app-ss/ss/getVerificationCode", CommonEndpoints::verificationCode);
        routes.put("/pjsvr-app-finance/MobileService/getFastScanResult", CommonEndpoints::fastScanResult);
        routes.put("/bbsvr-app-user/user/getCityList", CommonEndpoints::nationList);
        routes.put("/bbsvr-app-merchant/merchant/getCitis", CommonEndpoints::cities);
        routes.put("/bbsvr-app-sign/sign/setLocaSign", CommonEndpoints::locationSign);
    }

    /** CollectCodeBean of the merchant whose collect code is skm; ckqx "Y" when the user is one of its maintainers. */
    static Reply merchantBySkm(Req req) {
        JsonObject u = req.needUser();
        JsonObject m = req.store.find("merchants", "skm", req.need("skm"));
        if (m == null) {
            return Reply.fail("未查询到该收款码对应的商户");
        }
        boolean maintainer = false;
        if (m.has("maintainers") && m.get("maintainers").isJsonArray()) {
            for (JsonElement e : m.getAsJsonArray("maintainers")) {
                maintainer |= e.getAsString().equals(str(u, "zyid"));
            }
        }
        return Reply.ok(obj("jhbs", str(m, "jhbs") == null ? "Y" : str(m, "jhbs"), "dpmc", str(m, "dpmc"),
                "txurl", str(m, "txurl"), "dpid", str(m, "dpid"), "ckqx", maintainer ? "Y" : "N"));
    }

    /** ExpandInfo of the invitation code tzmid. */
    static Reply tzmInfo(Req req) {
        req.needUser();
        JsonObject c = req.store.find("inviteCodes", "tzmid", req.need("tzmid"));
        if (c == null) {
            return Reply.fail("邀请码无效");
        }
        return Reply.ok(copy(c, "tzjgmc", "ywryid", "sjhm", "tzjg", "employeeName", "employeeNo"));
    }

    /**
     * ShanShanBean of the device sbid of the family sblx ("SS" answers the magic boxes SSMH and terminals SSZD);
     * an unknown device gives an empty result.
     */
    static Reply equipmentInfo(Req req) {
        req.needUser();
        JsonObject d = device(req, req.need("sbid"));
        if (d == null || str(d, "sblx") == null || !str(d, "sblx").startsWith(req.need("sblx"))) {
            return Reply.fail("未查询到该设备信息");
        }
        return Reply.ok(copy(d, DEVICE_FIELDS));
    }

    /** Records a recycle request; the device then shows a pending recycle (sbzt MZW002). */
    static Reply recycleEquipment(Req req) {
        JsonObject u = req.needUser();
        JsonObject d = device(req, req.need("sbid"));
        if (d == null) {
            return Reply.fail("未查询到该设备信息");
        }
        if ("MZW002".equals(str(d, "sbzt"))) {
            return Reply.fail("该设备有未审核的回收申请");
        }
        d.addProperty("sbzt", "MZW002");
        d.addProperty("sbztts", "回收审核中");
        req.store.add("recycles", obj("sbid", str(d, "sbid"), "sblx", req.get("sblx"), "zpid", req.get("zpid"),
                "hsyy", req.get("hsyy"), "qzhsbs", req.get("qzhsbs"), "zyid", str(u, "zyid")));
        return Reply.ok(obj("sbzt", "MZW002", "sbztts", "回收审核中"));
    }

    /**
     * Activates the device sbid for the merchant dpid: the device is stored as bound (zt "1", dpid, sbzt
     * "MZW001" in use, which the scan screens tell from "MZW002", a pending recycle) and the registration is
     * listed. A device already bound to another merchant is refused. The reply carries the Wi-Fi name and
     * password sent (DeviceLinkWifiInfo).
     */
    static Reply registerEquipment(Req req) {
        JsonObject u = req.needUser();
        JsonObject d = device(req, req.need("sbid"));
        String dpid = req.need("dpid");
        if (d == null) {
            return Reply.fail("未查询到该设备信息");
        }
        if (req.store.find("merchants", "dpid", dpid) == null) {
            return Reply.fail("未查询到该商户");
        }
        String bound = str(d, "dpid");
        if (bound != null && !bound.isEmpty() && !bound.equals(dpid)) {
            return Reply.fail("该设备已被绑定");
        }
        if (req.get("sszdyzm") != null && !req.get("sszdyzm").isEmpty()) {
            JsonObject sent = req.store.find("ssCodes", "ssid", str(d, "sbid"));
            if (sent == null || !req.get("sszdyzm").equals(str(sent, "code"))) {
                return Reply.fail("验证码错误");
            }
        }
        d.addProperty("zt", "1");
        d.addProperty("dpid", dpid);
        d.addProperty("sbzt", "MZW001");
        d.addProperty("sbztts", "使用中");
        req.store.add("registrations", obj("sbid", str(d, "sbid"), "sblx", str(d, "sblx"), "dpid", dpid,
                "userID", req.get("userID"), "sjid", req.get("sjid"), "ermid", req.get("ermid"),
                "wifiUser", req.get("wifiUser"), "ywryid", req.get("ywryid"), "zyid", str(u, "zyid")));
        return Reply.ok(obj("name", req.get("wifiUser"), "pass", req.get("wifiPwd")));
    }

    /** Stores the logged-in user as the installer of the device sbid. */
    static Reply setInstaller(Req req) {
        JsonObject u = req.needUser();
        JsonObject d = device(req, req.need("sbid"));
        if (d == null) {
            return Reply.fail("未查询到该设备信息");
        }
        d.addProperty("sbazrymc", str(u, "name"));
        req.store.add("installs", obj("sbid", str(d, "sbid"), "dpid", req.get("dpid"), "aztj", req.get("aztj"),
                "zyid", str(u, "zyid")));
        return Reply.ok(null);
    }

    /** ScanMerchantInfo of the merchant whose collect code is ewmUrl. */
    static Reply merchantByCode(Req req) {
        req.needUser();
        JsonObject m = req.store.find("merchants", "skm", req.need("ewmUrl"));
        if (m == null) {
            return Reply.fail("未查询到该收款码对应的商户");
        }
        return Reply.ok(copy(m, "dpid", "ztid", "sjid", "sjmc", "pjid", "userId", "zzdm", "lxdh"));
    }

    /**
     * Whether the device yssbid may be bound to the merchant dpid: status "0" yes, "2" the device is bound
     * already, "4" the merchant already has a device of that type; wlsx is the device's network type.
     */
    static Reply bindCheck(Req req) {
        req.needUser();
        JsonObject d = device(req, req.need("yssbid"));
        String dpid = req.need("dpid");
        if (d == null) {
            return Reply.fail("未查询到该设备信息");
        }
        String status = "0";
        String bound = str(d, "dpid");
        if (bound != null && !bound.isEmpty()) {
            status = "2";
        } else {
            for (JsonObject o : req.store.all("devices")) {
                if (dpid.equals(str(o, "dpid")) && str(d, "sblx") != null && str(d, "sblx").equals(str(o, "sblx"))) {
                    status = "4";
                }
            }
        }
        return Reply.ok(obj("status", status, "wlsx", str(d, "wlsx")));
    }

    /** Checks the activation code jhmjz of the device ssid. */
    static Reply checkEquipment(Req req) {
        req.needUser();
        JsonObject d = device(req, req.need("ssid"));
        if (d == null) {
            return Reply.fail("未查询到该设备信息");
        }
        if (str(d, "jhmjz") != null && !str(d, "jhmjz").equals(req.get("jhmjz"))) {
            return Reply.fail("设备校验失败");
        }
        return Reply.ok(null);
    }

    /** Issues a 4-digit code for binding the device ssid (the device announces it). */
    static Reply verificationCode(Req req) {
        req.needUser();
        String ssid = req.need("ssid");
        if (device(req, ssid) == null) {
            return Reply.fail("未查询到该设备信息");
        }
        JsonObject sent = req.store.find("ssCodes", "ssid", ssid);
        if (sent == null) {
            sent = obj("ssid", ssid);
            req.store.add("ssCodes", sent);
        }
        sent.addProperty("code", String.format("%04d", ThreadLocalRandom.current().nextInt(10000)));
        return Reply.ok(null);
    }

    /**
     * Result of the device link for the merchant dpid (header router_org_code = its zzdm): the latest
     * registration's device linkResult ("00" linked unless the seed says "01" failed or "02" pending), with its
     * linkMessage as the message. No registration yet is "02".
     */
    static Reply fastScanResult(Req req) {
        req.needUser();
        String dpid = req.need("dpid");
        JsonObject last = null;
        for (JsonObject r : req.store.all("registrations")) {
            if (dpid.equals(str(r, "dpid"))) {
                last = r;
            }
        }
        JsonObject d = last == null ? null : device(req, str(last, "sbid"));
        String code = last == null ? "02" : d != null && str(d, "linkResult") != null ? str(d, "linkResult") : "00";
        String message = d != null && str(d, "linkMessage") != null ? str(d, "linkMessage") : "00".equals(code) ? "成功" : "设备未联网";
        JsonObject o = new JsonObject();
        o.addProperty("state", "0");
        o.addProperty("message", message);
        o.addProperty("result", code);
        return Reply.json(o);
    }

    /** NationListInfo from the seed's nation. */
    static Reply nationList(Req req) {
        req.needUser();
        JsonElement n = req.store.root().get("nation");
        return Reply.ok(n != null && n.isJsonObject() ? n.getAsJsonObject() : obj());
    }

    /** NationInfo: the seed's cities. */
    static Reply cities(Req req) {
        req.needUser();
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject c : req.store.all("cities")) {
            list.add(c);
        }
        o.add("city", list);
        return Reply.ok(o);
    }

    /** Stores the location mark sent. */
    static Reply locationSign(Req req) {
        JsonObject u = req.needUser();
        req.store.add("locations", obj("zyid", str(u, "zyid"), "ytjddm", req.need("ytjddm"), "sheng", req.get("sheng"),
                "shi", req.get("shi"), "qx", req.get("qx"), "dz", req.get("dz"), "jd", req.get("jd"), "wd", req.get("wd")));
        return Reply.ok(null);
    }

    private static JsonObject device(Req req, String sbid) {
        return req.store.find("devices", "sbid", sbid);
    }

    private static JsonObject copy(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                o.add(f, from.get(f));
            }
        }
        return o;
    }
}
