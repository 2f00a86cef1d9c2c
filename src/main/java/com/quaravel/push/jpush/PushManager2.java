/*
 * Static wrappers over the JPush SDK. initPush sets debug mode, initializes the SDK and then sets
 * the channel, and stopPush and resumePush switch delivery off and on. The tag calls pre-increment
 * RequestCounter.sequence, so each request number is one higher than the last one used.
 */
package com.quaravel.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PushManager2 {

    public static void initPush(Context context, boolean isDebug, String channel) {
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(context);
        JPushInterface.setChannel(context, channel);
    }

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    public static void addTags(Context context, String... tagList) {
        // The set drops duplicate tags, and filterValidTags then removes the ones the SDK would
        // reject before they are sent.
        Set<String> set = new HashSet<>(Arrays.asList(tagList));
        Set<String> filterSet = JPushInterface.filterValidTags(set);
        JPushInterface.addTags(context, ++RequestCounter.sequence, filterSet);
    }

    public static void cleanTags(Context context) {
        JPushInterface.cleanTags(context, ++RequestCounter.sequence);
    }

}
