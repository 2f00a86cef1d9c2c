package com.quaravel.push.getui;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * 个推推送的开启与停止
 */
public class GeTuiHelper {

    public static void initPush(Context context) {
        PushManager.getInstance().initialize(context);
    }

    public static void resumePush(Context context) {
        PushManager.getInstance().turnOnPush(context);
    }

    public static void stopPush(Context context) {
        PushManager.getInstance().turnOffPush(context);
    }
}
