/*
 * Wipes the signed-in user's data. It blanks the stored authorization, deletes the user and init
 * info from UserRepository and from the in-memory UserCache, resets app flags, turns test mode
 * off, clears push tags and the MMKV user store, and unbinds the push user. clearAuthorization has
 * to run before clearLocalCaches, because it reads the stored user that clearLocalCaches then
 * deletes.
 */
package com.rensarix.octopus_user.helper;

import android.text.TextUtils;

import com.quaravel.libs.common.api.user.bean.resp.LoginUserInfo;
import com.quaravel.libs.common.api.user.room.UserCache;
import com.quaravel.libs.common.api.user.room.UserRepository;
import com.quaravel.libs.common.base.app.BaseCleanApplication;
import com.quaravel.libs.common.log.LogUtil;
import com.quaravel.libs.common.utils.MmkvStore;
import com.quaravel.push.PushHelper;

/**
 * 清除用户记录.
 */

public class UserRecordCleaner {
    private final static String TAG = UserRecordCleaner.class.getSimpleName();

    /**
     * 清除authorization值.
     */
    public static void clearAuthorization() {
        // Writes back only when a user exists and its authorization is non-empty. A null user or
        // an empty value leaves the repository untouched.
        UserRepository instance = UserRepository.getInstance();
        LoginUserInfo user = instance.getUser();
        if (!TextUtils.isEmpty(user == null ? null : user.authorization)) {
            user.authorization = "";
            instance.updateUser(user);
        }
    }

    /**
     * 清除本地缓存.
     */
    private static void clearLocalCaches() {
        // Both the persisted records and the UserCache copies are cleared, so neither one still
        // returns the old user.
        UserRepository.getInstance().deleteUser();
        UserRepository.getInstance().deleteInitInfo();

        UserCache userCache = UserCache.getInstance();
        userCache.setUser(null);
        userCache.setInitInfo(null);
    }

    /**
     * 清除用户记录.
     */
    public static void clearUserRecord() {
        UserRecordCleaner.clearRecord(true);
    }

    /**
     * 清除用户记录.
     *
     * @param clearAuth 为true时清除authorization值
     */
    public static void clearRecord(boolean clearAuth) {
        // clearAuth only decides whether authorization is blanked. Everything after it always
        // runs.
        LogUtil.debug(TAG, "Clear user record.");

        //清除authorization数据库字段值
        if (clearAuth) {
            clearAuthorization();
        }

        //本地缓存比如id authorization
        clearLocalCaches();

        BaseCleanApplication.getInstance().resetFlags();

        // Test mode is always switched off, whatever clearAuth was.
        BaseCleanApplication.updateTestMode(false);
        PushHelper.clearTags(BaseCleanApplication.getInstance());
        MmkvStore.clearUserStore();
        // 解绑用户
        PushHelper.unbindUser(BaseCleanApplication.getInstance());

    }
}
