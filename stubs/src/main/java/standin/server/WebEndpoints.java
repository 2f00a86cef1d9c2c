package standin.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

import static standin.server.Reply.obj;
import static standin.server.Store.str;

/**
 * Analytics uploads (clicks, log and error-log files) and the WeChat sign-in service the WeChat callback
 * calls (api.weixin.qq.com, which answers plain JSON, not the app's envelope).
 * Store keys: wechat (code, openid, unionid, nickname, sex, headimgurl: one authorisation each); written here:
 * clicks, logFiles, wechatTokens.
 */
final class WebEndpoints {

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/app-collect/collect/userClickCollect", WebEndpoints::userClick);
        routes.put("/app-file/file/uploadLogFile", req -> logFile(req, "log"));
        routes.put("/app-file/file/uploadErrorLog", req -> logFile(req, "error"));
        routes.put("/sns/oauth2/access_token", WebEndpoints::accessToken);
        routes.put("/sns/userinfo", WebEndpoints::userInfo);
    }

    /** Stores one click / event record (AnalysisBean fields beside the common fields). */
    static Reply userClick(Req req) {
        req.store.add("clicks", obj("code", req.need("code"), "desc", req.get("desc"), "triggerTime", req.get("triggerTime"),
                "appVersion", req.get("appVersion"), "zyid", req.get("zyid"), "mobile", req.get("base_mobile")));
        return Reply.ok(null);
    }

    /** Stores an uploaded log file (part "file"); its bytes are kept as a blob under /logs/. */
    static Reply logFile(Req req, String kind) {
        Req.Part file = req.needFile("file");
        String path = "/logs/" + kind + "/" + (req.store.list("logFiles").size() + 1) + "/" + file.filename;
        req.store.putBlob(path, file.bytes);
        req.store.add("logFiles", obj("kind", kind, "name", file.filename, "size", String.valueOf(file.bytes.length),
                "path", path, "zyid", req.get("zyid")));
        return Reply.ok(null);
    }

    /** An access token for an authorisation code of the wechat records; an unknown code gets WeChat's error. */
    static Reply accessToken(Req req) {
        JsonObject w = req.store.find("wechat", "code", req.need("code"));
        if (w == null) {
            JsonObject err = new JsonObject();
            err.addProperty("errcode", 40029);
            err.addProperty("errmsg", "invalid code");
            return Reply.json(err);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        req.store.add("wechatTokens", obj("access_token", token, "openid", str(w, "openid")));
        JsonObject o = obj("access_token", token, "refresh_token", UUID.randomUUID().toString().replace("-", ""),
                "openid", str(w, "openid"), "scope", "snsapi_userinfo", "unionid", str(w, "unionid"));
        o.addProperty("expires_in", 7200);
        return Reply.json(o);
    }

    /** The WeChat user of a token issued above. */
    static Reply userInfo(Req req) {
        JsonObject t = req.store.find("wechatTokens", "access_token", req.need("access_token"));
        JsonObject w = t == null ? null : req.store.find("wechat", "openid", str(t, "openid"));
        if (w == null || !str(t, "openid").equals(req.get("openid"))) {
            JsonObject err = new JsonObject();
            err.addProperty("errcode", 40001);
            err.addProperty("errmsg", "invalid credential, access_token is invalid or not latest");
            return Reply.json(err);
        }
        JsonObject o = obj("openid", str(w, "openid"), "nickname", str(w, "nickname"), "headimgurl", str(w, "headimgurl"),
                "unionid", str(w, "unionid"));
        o.addProperty("sex", Store.num(str(w, "sex"), 0));
        return Reply.json(o);
    }
}
