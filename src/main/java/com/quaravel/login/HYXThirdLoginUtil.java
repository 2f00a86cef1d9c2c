/*
 * Wraps the WeChat open SDK for login and for launching mini programs. init creates and registers
 * a shared IWXAPI. loginWx sends an authorization request through it. destroy detaches it and
 * clears the field, so a later init builds a new one. loginWx uses the field without a null check,
 * so init must run first. Each mini-program method builds its own IWXAPI per call, checks that
 * WeChat is installed, and sends a launch request for the given page path; when WeChat is missing
 * it shows a toast and sends nothing.
 */
package com.quaravel.login;

import android.content.Context;

import com.quaravel.libs.common.utils.ToastUtils;
import com.quaravel.libs.common.utils.UiUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class HYXThirdLoginUtil {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static IWXAPI api;

    /**
     * 初始化
     */
    public static void init(Context context) {
        // The null check makes repeated init calls keep the first instance and the context it was
        // created with.
        if (api == null) {
            // The third argument turns on the SDK's signature check.
            api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
            // 将应用的appId注册到微信
            api.registerApp(WX_APP_ID);
        }
    }

    /**
     * 微信登录
     */
    public static void loginWx() {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您尚未安装微信");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for authorization to read the user's profile; the state value comes
        // back with the response.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
    }

    /**
     * 注销
     */
    public static void destroy() {
        if (api != null) {
            api.detach();
            api = null;
        }
    }

    /**
     * 启动微信小程序
     *
     * @param path     小程序页面路径
     * @param userName 小程序原始id
     */
    public static void startMini(Context context, String path, String userName) {
        // This local IWXAPI shadows the shared field and is not registered here.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您尚未安装微信！");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path; ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Only non-product builds set miniprogramType, so product builds keep the request default.
        // This overload uses PREVIEW and the others use TEST.
        if (!UiUtils.isProduct()) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        }
        api.sendReq(req);
    }

    public static void startMini(Context context, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您尚未安装微信！");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // Unlike the other two launch methods, this one always targets the fixed mini program id
        // here instead of one passed by the caller.
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = path; ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        if (!UiUtils.isProduct()) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
        }
        api.sendReq(req);
    }


    /**
     * Same as the three-argument startMini except that non-product builds request the TEST type
     * rather than PREVIEW.
     */
    public static void startMiniWithId(Context context, String path, String userName) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您尚未安装微信！");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path; ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        if (!UiUtils.isProduct()) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
        }
        api.sendReq(req);
    }
}
