package com.quaravel.push.getui;

/**
 * 个推透传消息，通过EventBus发给PushEventHandler
 */
public class GetuiMessageEvent {

    /**
     * 消息内容（JSON）
     */
    public String message;

    public int notificationId;
}
