package com.quaravel.libs.common.ljctemp.url;

import android.content.Context;
import android.text.TextUtils;

import com.quaravel.libs.common.utils.ValidateUtils;

/**
 * 拼接图片、H5页面及接口的完整地址
 */
public class UrlBuilder {

    /**
     * 文件服务地址，上传的图片由此访问
     */
    private static final String FILE_BASE_URL = "https://static.example";

    /**
     * H5页面地址
     */
    private static final String WEB_BASE_URL = "https://static.example";

    /**
     * 票据H5页面地址
     */
    private static final String PJ_WEB_URL = "https://cdn.example/pjsvr-app-web";

    /**
     * 用户接口地址
     */
    private static final String USER_API_URL = "https://user-api.example";

    private static final String PROTOCOL_PATH = "/assets/html/protocol/";

    /**
     * Paths starting with "http" (https included) are returned unchanged, as are null and "";
     * any other path is put after the file server address.
     */
    public static String getImageUrl(Context context, String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return join(FILE_BASE_URL, path);
    }

    /**
     * 是否本应用的页面：H5页面、票据H5页面地址下，或本应用的域名
     */
    public static boolean isAppWebUrl(String url) {
        return url.startsWith(WEB_BASE_URL + "/") || url.startsWith(PJ_WEB_URL + "/")
                || ValidateUtils.isOwnHost(url) || ValidateUtils.isTrustedHost(url);
    }

    /**
     * H5页面地址
     */
    public static String getBbWebUrl(Context context, String path) {
        return join(WEB_BASE_URL, path);
    }

    /**
     * 票据H5页面地址
     */
    public static String getPjWebUrl(String path) {
        return join(PJ_WEB_URL, path);
    }

    /**
     * 隐私政策
     */
    public static String getPrivacyUrl(Context context) {
        return getBbWebUrl(context, PROTOCOL_PATH + "privacy-policy.html");
    }

    /**
     * 第三方SDK目录
     */
    public static String getThirdSdkUrl(Context context) {
        return getBbWebUrl(context, PROTOCOL_PATH + "third-sdk.html");
    }

    /**
     * 应用权限说明
     */
    public static String getAppPermissionUrl(Context context) {
        return getBbWebUrl(context, PROTOCOL_PATH + "app-permission.html");
    }

    /**
     * 个人信息收集清单
     */
    public static String getCollectionListUrl(Context context) {
        return getBbWebUrl(context, PROTOCOL_PATH + "collection-list.html");
    }

    /**
     * 知识库首页
     */
    public static String getKnowledgeHomeUrl(Context context) {
        return getBbWebUrl(context, "/assets/html/knowledge/index.html");
    }

    /**
     * 权益券激活页，调用方拼接查询参数
     */
    public static String getActiveCouponUrl(Context context) {
        return getBbWebUrl(context, "/assets/html/coupon/active.html");
    }

    /**
     * 图片验证码，uuid为本次验证码的标识
     */
    public static String getVerifyCodeUrl(Context context, String uuid) {
        return USER_API_URL + "/bbsvr-app-user/user/getPicCode?yzmId=" + uuid;
    }

    private static String join(String base, String path) {
        if (path == null) {
            return base;
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }
}
