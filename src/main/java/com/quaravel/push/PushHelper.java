/*
 * Coordinates three push channels: PushManager2, GeTuiHelper and ShanxunPush. init grants Jiguang
 * collection authorization, then initializes each channel. bindUser resumes the first two and
 * connects ShanxunPush with the current user's id; unbindUser stops and disconnects them. Tags go
 * only to PushManager2. The tag methods log and return on a null context or an empty tag list.
 */
package com.quaravel.push;

import android.content.Context;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;

import com.quaravel.libs.common.api.user.room.UserInfoProvider;
import com.quaravel.push.getui.GeTuiHelper;
import com.quaravel.push.jpush.PushManager2;

public class PushHelper {

    public static void init(Context context, boolean isDebug, String channel) {
        // Authorization is granted before any channel is initialized in the lines that follow.
        JCollectionAuth.setAuth(context, true);
        PushManager2.initPush(context, isDebug, channel);
        GeTuiHelper.initPush(context);
        ShanxunPush.start(context);
    }

    public static void bindUser(Context context) {
        PushManager2.resumePush(context);
        GeTuiHelper.resumePush(context);
        // ShanxunPush.connect returns early when already connected, so repeated binds do not
        // reconnect.
        String zyid = UserInfoProvider.getZyid();
        ShanxunPush.connect(zyid);
    }

    public static void unbindUser(Context context) {
        PushManager2.stopPush(context);
        GeTuiHelper.stopPush(context);
        ShanxunPush.disconnect();
    }



    public static void addTags(Context context, String... tags) {
        if(context == null){
            Log.i("HyxPush", "add tags failed, context should not be null.");
            return;
        }

        if(tags == null || tags.length == 0){
            Log.i("HyxPush", "add tags returned, tags is empty.");
            return;
        }

        PushManager2.addTags(context, tags);
    }

    public static void clearTags(Context context) {
        if(context == null){
            Log.i("HyxPush", "clear tag failed, context should not be null.");
            return;
        }

        PushManager2.cleanTags(context);
    }

}
