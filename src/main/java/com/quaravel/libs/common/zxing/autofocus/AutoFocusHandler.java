/*
 * Passes a camera auto-focus result to a Handler as a message delayed by 1200 ms. The Handler is
 * single-use: it is cleared after each delivered callback, so setFocusHandler must be called again
 * before the next auto-focus to receive its result.
 */
package com.quaravel.libs.common.zxing.autofocus;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.quaravel.libs.common.log.LogUtil;

/**
 * 自动对焦处理程序
 */
final class AutoFocusHandler implements Camera.AutoFocusCallback {

    private static final String logTag = AutoFocusHandler.class.getSimpleName();

    private Handler handler;
    /**
     * Becomes the message's what field, so the receiving Handler can tell focus results from its
     * other messages.
     */
    private int focusMessageId;

    void setFocusHandler(Handler handler, int focusMessageId) {
        this.handler = handler;
        this.focusMessageId = focusMessageId;
    }

    /**
     * @param success 是否自动对焦成功
     * @param camera  相机
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            // The success flag is boxed into the message's obj.
            final Message message = handler.obtainMessage(focusMessageId, success);
            // 延迟1200ms发送对焦结果
            handler.sendMessageDelayed(message, 1200L);
            // Clearing the Handler means a later callback without a new setFocusHandler is only
            // logged and not delivered.
            handler = null;
        } else {
            LogUtil.debug(logTag, "Got auto-focus callback, but no handler for it");
        }
    }

}
