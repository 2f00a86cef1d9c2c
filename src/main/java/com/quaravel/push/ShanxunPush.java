/*
 * Bridges the ShanxunProxy push service into the app's EventBus. start initializes the proxy with
 * a callback. Incoming messages are repackaged as a NotificationMessage inside a JPushMsgDataEvent
 * tagged "MyShanxunArrived", so subscribers receive them as the same event type used for JPush
 * messages. A state change to Success posts an IndexedValue with key 10 and a null value. connect,
 * disconnect and getToken delegate to the proxy; connect skips the call when already connected.
 */
package com.quaravel.push;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;

import com.quaravel.libs.common.bean.BaseReq;
import com.quaravel.libs.common.eventbus.IndexedValue;
import com.quaravel.libs.common.log.LogUtil;
import com.quaravel.push.jpush.JPushMsgDataEvent;
import com.rensarix.shanxun.ShanxunProxy;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShanxunPush {

    public static void start(Context context){
        ShanxunProxy.Companion.init(context, "05", new ShanxunProxy.Callback() {
            @Override
            public void onMessage(int apiStatus, String msg) {
                Log.i("Shanxun", "Shanxun-onMessage:" + msg);
                NotificationMessage notificationMessage = new NotificationMessage();
                // The raw message text goes into notificationExtras, and apiStatus travels as the
                // notification id.
                notificationMessage.notificationExtras = msg;
                notificationMessage.notificationId = apiStatus;
                JPushMsgDataEvent dataEvent = new JPushMsgDataEvent("MyShanxunArrived", notificationMessage, false);
                EventBus.getDefault().post(dataEvent);
            }

            @Override
            public void onStateChange(ShanxunProxy.State state) {
                Log.e("Shanxun", "Shanxun-onStateChange:" + state);
                if (state == ShanxunProxy.State.Success) {
                    EventBus.getDefault().post(new IndexedValue<>(10, null));
                }
            }

            @Override
            public void onLogReport(String message) {
                Log.e("Shanxun", "Shanxun-onLogReport:" + message);
            }

            @Override
            public Map<String, String> getBaseParams() {
                // Supplies the app's common base request parameters from BaseReq whenever the
                // proxy asks for them.
                return BaseReq.getBaseReqMap();
            }
        });
    }

    public static void connect(String userId){
        // Skips the connect when already connected; the log notes the early return.
        if(ShanxunProxy.Companion.isConnected()) {
            LogUtil.debug("Shanxun", "connected return");
            return;
        }
        LogUtil.debug("Shanxun", "connect");
        ShanxunProxy.Companion.connect(userId);
    }

    public static void disconnect(){
        LogUtil.debug("Shanxun", "disconnect");
        ShanxunProxy.Companion.disconnect();
    }

    //返回闪讯的token
    public static String getToken(){
        return ShanxunProxy.Companion.getToken();
    }
}
