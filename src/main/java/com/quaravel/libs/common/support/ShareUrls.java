/*
 * Supplies the host for share pages and builds the relative share path that is joined to it.
 */
package com.quaravel.libs.common.support;

import android.net.Uri;
import android.text.TextUtils;

import com.quaravel.libs.common.utils.UiUtils;

public class ShareUrls {
    public static String cdnUrl = "https://static.example";

    public static String baseUrl() {
        // When UiUtils.isProduct() is true, the fixed preview host is used; otherwise cdnUrl,
        // which is public and can be reassigned.
        if (UiUtils.isProduct()) {
            return "https://preview.example";
        } else {
            return cdnUrl;
        }
    }

    /**
     * 拼接分享页路径，前三个参数任一为空时返回空串
     */
    public static String buildShareUrl(String tpNumber, String yhjs, String yqtjhm, String yhnc, String yhtx) {
        String shareUrl = "";
        if (!TextUtils.isEmpty(tpNumber) && !TextUtils.isEmpty(yhjs) && !TextUtils.isEmpty(yqtjhm)) {
            // Only yhnc is URI-encoded; the other values go in as given. Example: a yhnc of "a b"
            // becomes "a%20b".
            shareUrl = "/packageA/page/share/index?tjnrdm=" + tpNumber + "&tjtz=" + yhjs + "&yhjs=1&ly=Z&zysjhm=" + yqtjhm + "&yhnc=" + Uri.encode(yhnc) + "&yhtx=" + yhtx + "&source=05";
        }
        return shareUrl;
    }
}
