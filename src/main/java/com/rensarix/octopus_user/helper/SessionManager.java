/*
 * Logs the user out in three steps: it wipes stored user data through UserRecordCleaner, clears
 * the launcher badge and opens LoginActivity, then stops KeepService.
 */
package com.rensarix.octopus_user.helper;

import android.content.Context;

import com.rensarix.octopus_common.service.KeepService;
import com.rensarix.octopus_user.ui.LoginActivity;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Session管理类.
 */
public class SessionManager {

    /**
     * 退出登录.
     */
    public static void logout(Context context) {
        clearLoginRecord();

        clearBadgeAndShowLogin(context);

        KeepService.Companion.stop(context);
    }

    /**
     * 清除登录记录.
     */
    public static void clearLoginRecord() {
        UserRecordCleaner.clearUserRecord();
    }

    /**
     * 清除角标并且展示登录界面.
     */
    public static void clearBadgeAndShowLogin(Context context) {
        // removeCount clears the number shown on the app icon badge.
        ShortcutBadger.removeCount(context);
        LoginActivity.start(context);
    }
}
