/*
 * Receives push events from JPush and Getui over EventBus on the main thread and routes them.
 * Arrivals are checked for analytics recording and handed to MessageManager. Notification taps
 * either open a link or bring an activity forward. Connection changes update the login flag and
 * the push tags. The singleton registers itself with EventBus inside getInstance, so no events
 * reach it until getInstance has been called once.
 */
package com.rensarix.octopus.push;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;

import com.quaravel.lib_bean.bean.lanzhi.LzPushEncryptionMessage;
import com.quaravel.libs.common.api.user.room.UserInfoProvider;
import com.quaravel.libs.common.eventbus.EventBusUtils;
import com.quaravel.libs.common.eventbus.IndexedValue;
import com.quaravel.libs.common.json.JsonUtils;
import com.quaravel.libs.common.support.ActivityStack;
import com.quaravel.libs.common.base.app.BaseCleanApplication;
import com.quaravel.libs.common.log.LogUtil;
import com.quaravel.libs.common.utils.DateUtils;
import com.quaravel.libs.common.utils.RouterUtils;
import com.quaravel.push.PushHelper;
import com.quaravel.push.getui.GetuiMessageEvent;
import com.quaravel.push.jpush.JPushMsgDataEvent;
import com.rensarix.analysis.AnalysisHolder;
import com.rensarix.analysis.analysis.HyxEventBean;
import com.rensarix.zhidao_core.link.ParamCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理APP全局的事件通知
 */
public class PushEventHandler {

    private static volatile PushEventHandler instance;

    private PushEventHandler() {
    }

    /**
     * Double-checked locking on the volatile field creates one instance even when threads race.
     * Registration sits inside the lock, so it also happens only once.
     */
    public static PushEventHandler getInstance() {
        if (null == instance) {
            synchronized (PushEventHandler.class) {
                if (null == instance) {
                    instance = new PushEventHandler();
                    //注册监听推送消息
                    EventBusUtils.register(instance);
                }
            }
        }

        return instance;
    }

    /**
     * 极光事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJPushEvent(JPushMsgDataEvent jPushMsgDataEvent) {
        // Event types not listed here are ignored.
        switch (jPushMsgDataEvent.type) {
            case "NotifyMessageOpened":
                handleOpenMessage(jPushMsgDataEvent);
                break;
            case "NotifyMessageArrived":
                handleArrivedMessage(jPushMsgDataEvent);
                break;
            case "MyShanxunArrived":
                handleMyShanxunArrivedMessage(jPushMsgDataEvent);
                break;
            case "NotifyMessageConnect":
                handleMessageConnect(jPushMsgDataEvent);
                break;
        }
    }

    private void handleMessageConnect(JPushMsgDataEvent jPushMsgDataEvent) {
        //登录注销监听
        BaseCleanApplication.getInstance().setLoggedIn(jPushMsgDataEvent.isConnected);
        updateTags();
    }

    /**
     * 自定义消息
     */
    private void handleMyShanxunArrivedMessage(JPushMsgDataEvent jPushMsgDataEvent) {
        // The label mqtt marks custom messages in the analytics record; notification arrivals use
        // jg.
        recordNotification(jPushMsgDataEvent.notificationMessage, "mqtt", "MQTT");
        com.rensarix.octopus.message.MessageManager.parseJPushMessage(BaseCleanApplication.getInstance(), jPushMsgDataEvent.notificationMessage);
    }

    /**
     * 通知消息到达
     */
    private void handleArrivedMessage(JPushMsgDataEvent jPushMsgDataEvent) {
        recordNotification(jPushMsgDataEvent.notificationMessage, "jg", "J");
        com.rensarix.octopus.message.MessageManager.parseJPushMessage(BaseCleanApplication.getInstance(), jPushMsgDataEvent.notificationMessage);
    }

    /**
     * 通知消息点击
     */
    private void handleOpenMessage(JPushMsgDataEvent jPushMsgDataEvent) {
        String url = "";
        try {
            // The extras are parsed as JSON and key K holds the target URL. A parse failure leaves
            // url empty.
            JSONObject jsonObject = new JSONObject(jPushMsgDataEvent.notificationMessage.notificationExtras);
            url = jsonObject.optString("K");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no previous activity the welcome screen is opened and the URL is not used.
        Activity currentActivity = ActivityStack.getInstance().getPreviousActivity();
        if (currentActivity == null) {
            RouterUtils.navigate("/app/WelcomeActivity");
        } else {
            // The link is resolved with the TZL code and opened directly only when it starts with
            // http or hyx and the app is in test mode. Otherwise the previous activity's class is
            // relaunched and any URL is posted as a sticky event.
            if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("hyx")) && BaseCleanApplication.isTestMode()) {
                String link = ParamCodec.INSTANCE.resolveLink(url, "TZL");
                RouterUtils.handleLink(BaseCleanApplication.getInstance(), link);
            } else {
                Intent intent = new Intent(BaseCleanApplication.getInstance(), currentActivity.getClass());
                // NEW_TASK is required when starting from the application context. SINGLE_TOP
                // reuses the activity when it is already on top instead of stacking a copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                BaseCleanApplication.getInstance().startActivity(intent);
                if (!TextUtils.isEmpty(url)) {
                    // Posting it sticky lets a subscriber that registers after the activity starts
                    // still receive the URL under index 6000.
                    EventBus.getDefault().postSticky(new IndexedValue<>(6000, url));
                }
            }
        }
    }

    /**
     * 个推事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetuiMessageEvent getuiEvent) {
        LogUtil.info("GlobalEventSingleton", "[Getui onNotifyMessageArrived] " + getuiEvent.message);
        // Empty payloads are dropped before any parsing or recording.
        if (TextUtils.isEmpty(getuiEvent.message)) {
            return;
        }
        try {
            // The raw payload string is what gets recorded for analytics, before any decoding.
            savePoint(getuiEvent.message, "gt", "G");
            LzPushEncryptionMessage message = JsonUtils.fromJson(getuiEvent.message, LzPushEncryptionMessage.class);
            message.replaceEncrptionStr();
            // The Getui payload is wrapped in a NotificationMessage so MessageManager handles it
            // the same way as a JPush arrival.
            NotificationMessage notificationMessage = new NotificationMessage();
            notificationMessage.notificationId = getuiEvent.notificationId;
            notificationMessage.notificationExtras = getuiEvent.message;
            com.rensarix.octopus.message.MessageManager.parseJPushMessage(BaseCleanApplication.getInstance(), notificationMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新推送标签
     */
    private void updateTags() {
        // The fixed tag always comes first, followed by the parts of getBqc split on ';'. Example:
        // "a;b" yields three tags: the fixed one, a and b.
        List<String> tags = new ArrayList<>();
        //ADD TAG
        tags.add("00002020010100000000");
        if (!TextUtils.isEmpty(UserInfoProvider.getBqc())) {
            Collections.addAll(tags, UserInfoProvider.getBqc().split(";"));
        }
        String[] tagsAll = new String[tags.size()];
        tags.toArray(tagsAll);
        PushHelper.addTags(BaseCleanApplication.getInstance(), tagsAll);
    }

    /**
     * 记录推送消息
     */
    private void recordNotification(NotificationMessage notificationMessage, String sdk, String jpush) {
        // A null message is logged and skipped instead of being dereferenced.
        if (notificationMessage == null) {
            LogUtil.error("GlobalEventSingleton", "error NotificationMessage is null!");
            return;
        }
        savePoint(notificationMessage.notificationExtras, sdk, jpush);
    }

    private void savePoint(String message, String sdk, String jpush) {
        if (TextUtils.isEmpty(message)) {
            LogUtil.error("GlobalEventSingleton", "error message is empty!");
            return;
        }

        try {
            String a = "";
            String a1 = "";

            String b = "";
            try {
                // A malformed payload leaves A, A1 and B empty, and an empty B never matches
                // below, so nothing is recorded.
                JSONObject json = new JSONObject(message);
                a = json.optString("A");
                a1 = json.optString("A1");
                b = json.optString("B");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String clkTime = DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            LogUtil.debug("GlobalEventSingleton", "savePoint, B: " + b + ", sdk: " + sdk);
            // Only payloads whose B field is 12, 13 or 15 become analytics events; all others are
            // just logged.
            if (b.equals("12") || b.equals("13") || b.equals("15")) {
                // The record holds the sdk label and the full raw payload under desc.
                JSONObject jo = new JSONObject();
                try {
                    jo.put("sdk", sdk);
                    jo.put("desc", message);
                } catch (Exception e) {
                }
                HyxEventBean eventBean = new HyxEventBean(clkTime, "zdh", UserInfoProvider.getMobile(), UserInfoProvider.getZyid(), jo, "");
                // The source and mobile are set on the analytics holder before each event is
                // saved.
                AnalysisHolder.INSTANCE.setSource("05");
                AnalysisHolder.INSTANCE.setMobile(UserInfoProvider.getMobile());
                AnalysisHolder.INSTANCE.saveEvent(eventBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("GlobalEventSingleton", "savePoint, e: " + e);
        }
    }
}
