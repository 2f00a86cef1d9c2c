/*
 * Wraps ARouter navigation: a path becomes a Postcard that may get extras and is then navigated.
 * Web pages open in a browser route with the URL and a hide-title flag, and the two protocol pages
 * build their URL from a base supplied by UrlBuilder. handleLink sends a link by its prefix to a
 * web view route, to a route converted by UrlRouter from a hyx link, or to an error toast.
 */
package com.quaravel.libs.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quaravel.libs.common.base.app.BaseCleanApplication;
import com.quaravel.libs.common.ljctemp.url.UrlBuilder;
import com.quaravel.libs.common.support.UrlRouter;

/**
 * 路由跳转工具类
 */
public class RouterUtils {

    public static void navigate(String path) {
        buildPostcard(path).navigation();
    }

    public static void navigate(String path, Bundle bundle) {
        buildPostcard(path).with(bundle).navigation();
    }

    public static Postcard buildPostcard(String path) {
        return ARouter.getInstance().build(path);
    }

    public static void openWebPage(String url) {
        openWebPage(url, false);
    }

    public static void openWebPage(String url, boolean hideTitle) {
        // The browser route receives the URL under "commonUrl" and the flag under "hideTitle".
        buildPostcard("/common/browseractivity")
                .withString("commonUrl", url)
                .withBoolean("hideTitle", hideTitle)
                .navigation();
    }

    public static void openPrivacyPolicy() {
        openWebPage(getProtocolBaseUrl() + "privacy-policy.html");
    }

    public static void openUserAgreement() {
        openWebPage(getProtocolBaseUrl() + "user-agreements.html");
    }

    private static String getProtocolBaseUrl() {
        return UrlBuilder.getBbWebUrl(BaseCleanApplication.getInstance(), "/assets/html/protocol/");
    }

    // 处理跳转链接：网页链接打开内置浏览器，hyx协议链接转为路由跳转
    public static void handleLink(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            com.quaravel.libs.common.utils.ToastUtils.showToast("跳转链接为空");
            return;
        }
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                buildPostcard("/business_common/CustomWebViewActivity").withString("url", url).navigation();
            } else if (url.startsWith("hyx://")) {
                Uri uri = Uri.parse(url);
                Bundle bundle = new Bundle();
                // Each query parameter becomes a String extra; for a repeated name,
                // getQueryParameter keeps only the first value.
                for (String name : uri.getQueryParameterNames()) {
                    bundle.putString(name, uri.getQueryParameter(name));
                }
                // 将hyx协议链接转换为路由路径
                String routePath = UrlRouter.toRoutePath("hyx://" + uri.getHost() + uri.getPath());
                RouterUtils.navigate(routePath, bundle);
            } else {
                com.quaravel.libs.common.utils.ToastUtils.showToast("跳转链接异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during parsing, conversion or navigation sends the user to the
            // forced-update route instead.
            RouterUtils.navigate("/business_common/ForcedUpdateActivity");
        }
    }

}
