/*
 * Turns a received push notification into in-app events. Its extras are handed to
 * ZhiDaoNotifier.enqueueDialog together with a listener, whose callbacks decode the payload and
 * post IndexedValue events on EventBus. Encrypted payloads are decrypted and parsed as JSON: index
 * 4012 is posted when the first entry's bt contains "知识库", and index 4015 carries ywcsdx for a
 * matching control message. Plain messages post 4012 when their ywlx is "1". Failures in the first
 * encrypted check and in plain-message parsing are caught and ignored, so a bad payload there
 * posts nothing.
 */
package com.rensarix.octopus.message

import android.content.Context
import android.text.TextUtils
import android.util.Log
import cn.jpush.android.api.NotificationMessage
import com.google.gson.reflect.TypeToken
import com.quaravel.lib_bean.bean.lanzhi.LzPushMessageInfo
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.utils.DecryptUtils
import com.rensarix.octopus_common.helper.ZhiDaoNotifier
import com.rensarix.zhidao_core.ZhiDaoManager
import com.rensarix.zhidao_core.bean.PushEncryptMessage
import com.rensarix.zhidao_core.bean.ZhiDaoControlBean
import org.greenrobot.eventbus.EventBus

/**
 * 接收极光推送的消息并分发至页面
 */
object MessageManager {

    @JvmStatic
    fun parseJPushMessage(context: Context?, message: NotificationMessage?) {
        // A null message returns at once; a null or empty extras string also skips all work.
        if (null == message) {
            return
        }
        Log.d("MessageManager", "---parseJPushMessage: $message")
        try {
            val notificationExtras = message.notificationExtras ?: ""
            if (!TextUtils.isEmpty(notificationExtras)) {
                // The notification id and the false argument are passed through unchanged; the
                // listener below only runs when ZhiDaoNotifier calls it.
                ZhiDaoNotifier.enqueueDialog(message.notificationId, notificationExtras, false,
                        object : ZhiDaoManager.MessageListener {

                            override fun onEncryptMessage(pushEncryptMessage: PushEncryptMessage) {
                                try {
                                    val eBeanList: List<LzPushMessageInfo.EBean>? = JsonUtils.fromJsonType(
                                            DecryptUtils.decrypt(pushEncryptMessage.e),
                                            object : TypeToken<List<LzPushMessageInfo.EBean?>?>() {}.type)
                                    // Only the first entry is checked; an empty list makes get(0)
                                    // throw, which the catch below absorbs, so nothing is posted.
                                    val eBean: LzPushMessageInfo.EBean? = eBeanList?.get(0)
                                    val bt = eBean?.bt
                                    if (eBeanList != null && eBean != null && bt != null && bt.contains("知识库")) {
                                        EventBus.getDefault().post(IndexedValue(4012, ""))
                                    }
                                } catch (e: Exception) {

                                }
                                // This check sits outside the try above, so it runs even when the
                                // first check failed; type and command must both match before 4015
                                // is posted, and a null ywcsdx is sent as an empty string.
                                if (!pushEncryptMessage.m.isNullOrEmpty()) {
                                    val bean = JsonUtils.fromJson(DecryptUtils.decrypt(pushEncryptMessage.m),
                                            ZhiDaoControlBean::class.java)
                                    if (bean != null && bean.ywlx.equals("HBM-KMH") && bean.zllx.equals("00")) {
                                        val ywcsdx = bean.ywcsdx ?: ""
                                        EventBus.getDefault().post(IndexedValue(4015, ywcsdx))
                                    }
                                }
                            }

                            override fun onMessage(iMsg: String, isInspect: Boolean) {
                                if (iMsg.isNotEmpty()) {
                                    try {
                                        val bean = JsonUtils.fromJson(iMsg, LzPushMessageInfo.IBean::class.java)
                                        // This posts the same 4012 event as the encrypted path, so
                                        // subscribers cannot tell which path raised it.
                                        if (bean != null && bean.ywlx == "1") {
                                            EventBus.getDefault().post(IndexedValue(4012, ""))
                                        }
                                    } catch (e: Exception) {

                                    }
                                }
                            }

                            override fun onNotification(context: Context?, title: String?, content: String?) {

                            }
                        })
            }
        } catch (e: Exception) {

        }
    }


}
