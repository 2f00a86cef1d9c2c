package com.quaravel.push.jpush;

import cn.jpush.android.api.NotificationMessage;

/**
 * 推送消息事件，通过EventBus发给PushEventHandler。type区分消息来源及动作
 */
public class JPushMsgDataEvent {

    public String type;

    public NotificationMessage notificationMessage;

    /**
     * 推送连接状态
     */
    public boolean isConnected;

    public JPushMsgDataEvent(String type, NotificationMessage notificationMessage, boolean isConnected) {
        this.type = type;
        this.notificationMessage = notificationMessage;
        this.isConnected = isConnected;
    }
}
