package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;

import static standin.server.Reply.obj;
import static standin.server.Store.str;

/**
 * Start and user endpoints: log-in (password, or an SMS code issued here), picture codes, SMS codes, password
 * reset, registration, the user's state and identity data, push ids, resources, rights, version check.
 * Store keys: users, versions; issued codes go under validCodes, picCodes and aqms.
 */
final class UserEndpoints {

    /** Common request fields (BaseReq) that are no part of the submitted identity data. */
    private static final Set<String> BASE_FIELDS = new HashSet<>(Arrays.asList("zyid", "id", "token", "container",
            "dt", "mobile", "version", "ywryid", "tzjgid", "appid", "rylx"));

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/bbsvr-app-user/user/login", UserEndpoints::login);
        routes.put("/bbsvr-app-user/user/loginInit", UserEndpoints::loginInit);
        routes.put("/bbsvr-app-user/user/queryUserState", UserEndpoints::queryUserState);
        routes.put("/bbsvr-app-user/user/updUserInfo", UserEndpoints::updUserInfo);
        routes.put("/bbsvr-app-user/user/updUserPushAccount", UserEndpoints::updUserPushAccount);
        routes.put("/bbsvr-app-user/user/registerForAPP", UserEndpoints::registerForApp);
        routes.put("/bbsvr-app-user/user/getPicCode", UserEndpoints::getPicCode);
        routes.put("/bbsvr-app-user/user/checkPicCode", UserEndpoints::checkPicCode);
        routes.put("/bbsvr-app-user/verify/requestValidCode", UserEndpoints::requestValidCode);
        routes.put("/bbsvr-app-user/verify/checkValidCode", UserEndpoints::checkValidCode);
        routes.put("/bbsvr-app-user/verify/resetPassword", UserEndpoints::resetPassword);
        routes.put("/lzsvr-app-resource/resource/getUserResource", UserEndpoints::getUserResource);
        routes.put("/lzsvr-app-right/right/userRight", UserEndpoints::userRight);
        routes.put("/pjsvr-app-base/MobileService/checkversion", UserEndpoints::checkVersion);
    }

    /** type "pass": mobile + pass (MD5 of the password); type "code": mobile + validCode. Two password errors on, an aqm from checkPicCode is needed. */
    static Reply login(Req req) {
        String mobile = req.need("mobile");
        String type = req.need("type");
        JsonObject u = req.store.find("users", "mobile", mobile);
        if (u == null) {
            return Reply.fail("该手机号未注册");
        }
        if ("code".equals(type)) {
            JsonObject issued = takeCode(req, mobile, req.need("validCode"));
            if (issued != null) {
                return Reply.fail("验证码错误", obj("cwcs", str(issued, "cwcs")));
            }
        } else {
            int cwcs = Store.num(str(u, "cwcs"), 0);
            if (cwcs >= 2 && !takeAqm(req, req.get("aqm"), null)) {
                return Reply.fail("请先完成图片验证码", obj("cwcs", String.valueOf(cwcs)));
            }
            if (!req.need("pass").equalsIgnoreCase(passMd5(u))) {
                u.addProperty("cwcs", String.valueOf(cwcs + 1));
                return Reply.fail("手机号或密码错误", obj("cwcs", String.valueOf(cwcs + 1)));
            }
        }
        u.addProperty("cwcs", "0");
        u.addProperty("authorization", UUID.randomUUID().toString().replace("-", ""));
        return Reply.ok(obj("zyid", str(u, "zyid"), "mobile", mobile, "authorization", str(u, "authorization"),
                "cwcs", "0", "yhsf", str(u, "yhsf")));
    }

    static Reply loginInit(Req req) {
        String mobile = req.need("mobile");
        JsonObject u = req.store.find("users", "zyid", req.need("zyid"));
        if (u == null || !mobile.equals(str(u, "mobile"))) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok(init(u));
    }

    static Reply queryUserState(Req req) {
        return Reply.ok(init(req.needUser()));
    }

    /** Stores the submitted identity data (UserInfo fields) as the user's userInfo; the user then waits for approval (zt 2). */
    static Reply updUserInfo(Req req) {
        JsonObject u = req.needUser();
        req.need("xm");
        req.need("zjhm");
        JsonObject info = new JsonObject();
        for (Map.Entry<String, String> f : req.fields.entrySet()) {
            if (!f.getKey().startsWith("base_") && !BASE_FIELDS.contains(f.getKey())) {
                info.addProperty(f.getKey(), f.getValue());
            }
        }
        u.add("userInfo", info);
        JsonObject init = init(u);
        init.addProperty("zt", "2");
        init.addProperty("ztms", "资料审核中");
        init.addProperty("ywryxm", req.get("xm"));
        u.add("init", init);
        return Reply.ok(null);
    }

    static Reply updUserPushAccount(Req req) {
        JsonObject u = req.store.find("users", "zyid", req.need("uid"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        u.add("push", obj("jgtsid", req.get("jgtsid"), "gttsid", req.get("gttsid"), "sxid", req.get("sxid"),
                "hmqttId", req.get("hmqttId")));
        return Reply.ok(null);
    }

    /** A new user (state 0, no password: logs in by SMS code) when smsCode is the code issued to mobile. */
    static Reply registerForApp(Req req) {
        String mobile = req.need("mobile");
        String name = req.need("name");
        String sms = req.need("smsCode");
        if (req.store.find("users", "mobile", mobile) != null) {
            // every refusal carries yzmErrorNum (the app reads it on each state "1"): the number's code errors so far
            JsonObject rec = req.store.find("validCodes", "mobile", mobile);
            return Reply.fail("该手机号已注册", obj("yzmErrorNum", rec == null ? "0" : str(rec, "cwcs")));
        }
        JsonObject issued = takeCode(req, mobile, sms);
        if (issued != null) {
            return Reply.fail("验证码错误", obj("yzmErrorNum", str(issued, "cwcs")));
        }
        int next = 1;
        for (JsonObject o : req.store.all("users")) {
            next = Math.max(next, Store.num(str(o, "zyid"), 0) + 1);
        }
        JsonObject u = obj("zyid", String.valueOf(next), "mobile", mobile, "name", name);
        JsonObject init = obj("zt", "0", "ztms", "未提交资料", "ywryxm", name, "ygh", req.get("staffId"),
                "bqc", req.get("organization"), "glybs", "0", "lzjqx", "0");
        init.addProperty("id", next);
        u.add("init", init);
        req.store.add("users", u);
        return Reply.ok(obj("yzmErrorNum", "0"));
    }

    /** GET ?yzmId=uuid: a new 4-digit picture code for that id, as a PNG. */
    static Reply getPicCode(Req req) throws Exception {
        String id = req.need("yzmId");
        String code = String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
        JsonObject old = req.store.find("picCodes", "yzmId", id);
        if (old != null) {
            req.store.remove("picCodes", old);
        }
        req.store.add("picCodes", obj("yzmId", id, "code", code));
        return Reply.bytes(200, "image/png", png(code));
    }

    static Reply checkPicCode(Req req) {
        JsonObject issued = req.store.find("picCodes", "yzmId", req.need("yzmId"));
        if (issued == null || !req.need("yzmCode").equalsIgnoreCase(str(issued, "code"))) {
            return Reply.fail("图片验证码错误");
        }
        req.store.remove("picCodes", issued);
        return Reply.ok(obj("aqm", newAqm(req, null)));
    }

    /** Issues a 6-digit code to sjh (lx 02 reset and 05 log-in need a registered number); after two code errors an aqm is needed. */
    static Reply requestValidCode(Req req) {
        String mobile = req.need("sjh");
        String lx = req.need("lx");
        JsonObject rec = req.store.find("validCodes", "mobile", mobile);
        String cwcs = rec == null ? "0" : str(rec, "cwcs");
        if (("02".equals(lx) || "05".equals(lx)) && req.store.find("users", "mobile", mobile) == null) {
            return Reply.fail("该手机号未注册", obj("cwcs", cwcs));
        }
        if (Store.num(cwcs, 0) >= 2 && !takeAqm(req, req.get("aqm"), null)) {
            return Reply.fail("请先完成图片验证码", obj("cwcs", cwcs));
        }
        if (rec == null) {
            rec = obj("mobile", mobile, "cwcs", "0");
            req.store.add("validCodes", rec);
        }
        rec.addProperty("lx", lx);
        rec.addProperty("code", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        return Reply.ok(obj("cwcs", cwcs));
    }

    static Reply checkValidCode(Req req) {
        String mobile = req.need("sjh");
        JsonObject issued = takeCode(req, mobile, req.need("yzm"));
        if (issued != null) {
            return Reply.fail("验证码错误", obj("yzmErrorNum", str(issued, "cwcs"), "cwcs", str(issued, "cwcs")));
        }
        return Reply.ok(obj("aqm", newAqm(req, mobile)));
    }

    /** pwd is the MD5 of the new password; aqm the one checkValidCode gave for sjh. */
    static Reply resetPassword(Req req) {
        String mobile = req.need("sjh");
        String pwd = req.need("pwd");
        JsonObject u = req.store.find("users", "mobile", mobile);
        if (u == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!takeAqm(req, req.need("aqm"), mobile)) {
            return Reply.fail("验证已失效，请重新获取验证码");
        }
        u.remove("password");
        u.addProperty("pass", pwd.toLowerCase());
        u.addProperty("cwcs", "0");
        return Reply.ok(null);
    }

    /** The user's resources: [{zyId, zybb}] in the list envelope. */
    static Reply getUserResource(Req req) {
        JsonObject u = req.needUser();
        List<JsonElement> rows = new ArrayList<>();
        if (u.has("resources") && u.get("resources").isJsonArray()) {
            u.getAsJsonArray("resources").forEach(rows::add);
        }
        return Reply.list(rows, req);
    }

    /** Not enveloped: the user's rights object {zskpz: {zdzssl}, result: [display blocks]}. */
    static Reply userRight(Req req) {
        JsonObject u = req.needUser();
        JsonElement rights = u.get("rights");
        return Reply.json(rights != null && rights.isJsonObject() ? rights.deepCopy() : new JsonObject());
    }

    /** The newest of the store's versions whose BBM (version code) is above the request's bbm; none: an empty result. */
    static Reply checkVersion(Req req) {
        req.needHeader("sign");
        int bbm = Store.num(req.need("bbm"), 0);
        JsonObject newest = null;
        for (JsonObject v : req.store.all("versions")) {
            int code = Store.num(str(v, "BBM"), 0);
            if (code > bbm && (newest == null || code > Store.num(str(newest, "BBM"), 0))) {
                newest = v;
            }
        }
        return Reply.ok(newest == null ? new JsonObject() : newest.deepCopy());
    }

    private static JsonObject init(JsonObject u) {
        JsonObject init = u.has("init") ? u.getAsJsonObject("init").deepCopy() : new JsonObject();
        if (!init.has("ywryxm")) {
            init.addProperty("ywryxm", str(u, "name"));
        }
        return init;
    }

    /** The stored MD5 of the user's password ("pass", or made from a seeded plain "password"). */
    static String passMd5(JsonObject u) {
        if (u.has("pass")) {
            return str(u, "pass");
        }
        String plain = str(u, "password");
        if (plain == null) {
            return null;
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Uses up the code issued to mobile when it matches and returns null; otherwise counts the error and returns the record. */
    private static JsonObject takeCode(Req req, String mobile, String code) {
        JsonObject rec = req.store.find("validCodes", "mobile", mobile);
        if (rec != null && code.equals(str(rec, "code"))) {
            req.store.remove("validCodes", rec);
            return null;
        }
        if (rec == null) {
            rec = obj("mobile", mobile, "cwcs", "0");
            req.store.add("validCodes", rec);
        }
        rec.addProperty("cwcs", String.valueOf(Store.num(str(rec, "cwcs"), 0) + 1));
        return rec;
    }

    private static String newAqm(Req req, String mobile) {
        String aqm = UUID.randomUUID().toString().replace("-", "");
        req.store.add("aqms", obj("aqm", aqm, "mobile", mobile));
        return aqm;
    }

    /** Uses up an aqm issued here (for this mobile, when one is named). */
    private static boolean takeAqm(Req req, String aqm, String mobile) {
        JsonObject rec = req.store.find("aqms", "aqm", aqm);
        if (rec == null || (mobile != null && !mobile.equals(str(rec, "mobile")))) {
            return false;
        }
        return req.store.remove("aqms", rec);
    }

    private static final String[] SEGMENTS = {"1111110", "0110000", "1101101", "1111001", "0110011", "1011011",
            "1011111", "1110000", "1111111", "1111011"};

    /** The code drawn as seven-segment digits (no fonts needed). */
    private static byte[] png(String code) throws Exception {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            String s = SEGMENTS[code.charAt(i) - '0'];
            int x = 12 + i * 22, y = 8, w = 14, h = 24, t = 3;
            int[][] rects = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2},
                    {x, y + h - t, w, t}, {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + h / 2 - 1, w, t}};
            for (int k = 0; k < 7; k++) {
                if (s.charAt(k) == '1') {
                    g.fillRect(rects[k][0], rects[k][1], rects[k][2], rects[k][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
