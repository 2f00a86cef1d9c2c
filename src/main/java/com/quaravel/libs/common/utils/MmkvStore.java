/*
 * Holds two MMKV stores: a default store for the app and a per-user store opened by the zyid from
 * UserInfoProvider. init initializes MMKV and imports the "settings" SharedPreferences into the
 * default store. Until a zyid exists, the user store uses a fallback id, and later getUserStore
 * calls check again and switch once it appears. clearUserStore makes the next call reopen the
 * store.
 */
package com.quaravel.libs.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quaravel.libs.common.api.user.room.UserInfoProvider;
import com.quaravel.libs.common.base.app.BaseCleanApplication;
import com.tencent.mmkv.MMKV;

/**
 * mmkv 存储工具类
 */
public class MmkvStore {
    private static volatile MMKV defaultStore;
    private static volatile MMKV userStore;
    /**
     * True while userStore is the fallback store; while set, every getUserStore call reads the
     * zyid again.
     */
    public static boolean usingFallbackStore;

    public static void init(Context context) {
        MMKV.initialize(context);
        defaultStore = MMKV.defaultMMKV();
        importSharedPreferences();
    }

    public static MMKV getDefaultStore() {
        if (defaultStore == null) {
            synchronized (MmkvStore.class) {
                if (defaultStore == null) {
                    defaultStore = MMKV.defaultMMKV();
                }
            }
        }
        return defaultStore;
    }

    public static MMKV getUserStore() {
        if (userStore == null) {
            synchronized (MmkvStore.class) {
                if (userStore == null) {
                    String zyid = UserInfoProvider.getZyid();
                    if (!TextUtils.isEmpty(zyid)) {
                        userStore = MMKV.mmkvWithID(zyid);
                        usingFallbackStore = false;
                    } else {
                        usingFallbackStore = true;
                        userStore = MMKV.mmkvWithID("0000");
                    }
                }
            }
        }
        //使用默认存储期间，检查zyid是否已获取到，获取到则切换为用户存储
        if (usingFallbackStore) {
            // Data written to the fallback store stays there after the switch; it is not copied
            // into the user's store.
            String zyid = UserInfoProvider.getZyid();
            if (!TextUtils.isEmpty(zyid)) {
                userStore = MMKV.mmkvWithID(zyid);
                usingFallbackStore = false;
            }
        }
        return userStore;
    }

    public static void clearUserStore() {
        // Only drops the reference; the next getUserStore opens a store for whatever zyid is
        // current then.
        userStore = null;
    }

    private static void importSharedPreferences() {
        defaultStore.importFromSharedPreferences(BaseCleanApplication.getInstance()
                .getSharedPreferences("settings", Context.MODE_PRIVATE));
    }
}
