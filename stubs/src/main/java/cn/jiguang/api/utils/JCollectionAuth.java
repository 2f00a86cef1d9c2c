// Stand-in for JCore (not served / native): only the members this app calls.
package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Keeps the privacy consent in the "jpush_standin" preferences.
 */
public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
        context.getApplicationContext().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE)
                .edit().putBoolean("collection_auth", auth).commit();
    }
}
