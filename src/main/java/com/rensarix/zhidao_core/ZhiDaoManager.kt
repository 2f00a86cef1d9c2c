package com.rensarix.zhidao_core

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quaravel.lib_bean.bean.lanzhi.LzPushMessageInfo
import com.rensarix.zhidao_core.bean.PushEncryptMessage
import com.rensarix.zhidao_core.bean.ZhiDaoMessageBean
import com.rensarix.zhidao_core.bean.ZhiDaoNotificationDialogBean
import java.util.UUID

/**
 * 知道：推送消息解析、待处理弹窗与消息列表
 */
object ZhiDaoManager {

    /**
     * 宿主提供的能力
     */
    interface Callback {
        /** 请求公共参数 */
        fun getBaseParams(): Map<String, String>

        /** 打开链接 */
        fun openLink(context: Context, lj: String): Int

        /** 待处理数量变化 */
        fun onNotify()

        fun onRelease()

        /** 展示弹窗 */
        fun showDialog(bean: ZhiDaoNotificationDialogBean)

        /** 上报 */
        fun onReport(jgid: String, xxid: String, type: String, code: String, lx: String)
    }

    /**
     * 推送消息处理回调
     */
    interface DialogCallBack

    interface MessageListener : DialogCallBack {
        /** 加密消息 */
        fun onEncryptMessage(pushEncryptMessage: PushEncryptMessage)

        /** 业务消息（I 字段） */
        fun onMessage(iMsg: String, isInspect: Boolean)

        /** 通知（标题、内容） */
        fun onNotification(context: Context?, title: String?, content: String?)
    }

    private const val TAG = "ZhiDaoManager"

    private var context: Context? = null
    private var callback: Callback? = null
    private var showDialog = true
    private var showNotification = true
    private var saveMessage = true
    private var debug = false

    private var zyid = ""
    private var zdhId = ""
    private var ywryid = ""
    private var ywryxm = ""

    private val gson = Gson()

    private val dialogs = mutableListOf<ZhiDaoNotificationDialogBean>()

    private val messages = mutableListOf<ZhiDaoMessageBean>()

    fun init(
        context: Context,
        callback: Callback,
        showDialog: Boolean,
        showNotification: Boolean,
        saveMessage: Boolean,
        debug: Boolean
    ) {
        this.context = context.applicationContext
        this.callback = callback
        this.showDialog = showDialog
        this.showNotification = showNotification
        this.saveMessage = saveMessage
        this.debug = debug
    }

    fun setUserInfo(zyid: String, zdhId: String, ywryid: String, ywryxm: String) {
        // A different user starts with empty lists.
        if (this.zyid != zyid) {
            synchronized(this) {
                dialogs.clear()
                messages.clear()
            }
        }
        this.zyid = zyid
        this.zdhId = zdhId
        this.ywryid = ywryid
        this.ywryxm = ywryxm
    }

    /**
     * 解析一条推送（JSON）：含 e/m 的为加密消息，交给监听方解密；
     * 否则 I 交给 onMessage，E 中每一项生成一个弹窗。
     */
    fun addDialog(type: Int, data: String, isClearOldDialog: Boolean, callBack: DialogCallBack) {
        val listener = callBack as? MessageListener
        val json: JsonObject = try {
            JsonParser.parseString(data).asJsonObject
        } catch (e: Exception) {
            Log.e(TAG, "addDialog: not a json message, type=$type", e)
            return
        }
        if (json.has("e") || json.has("m")) {
            listener?.onEncryptMessage(PushEncryptMessage(stringOf(json, "e"), stringOf(json, "m")))
            return
        }
        val info = gson.fromJson(json, LzPushMessageInfo::class.java) ?: return
        info.i?.let {
            listener?.onMessage(gson.toJson(it), false)
        }
        val items = info.e
        if (items.isNullOrEmpty()) {
            return
        }
        val added = mutableListOf<ZhiDaoNotificationDialogBean>()
        synchronized(this) {
            if (isClearOldDialog) {
                dialogs.clear()
            }
            items.forEach { item ->
                val bean = ZhiDaoNotificationDialogBean(
                    UUID.randomUUID().toString(),
                    item.zdhid ?: zdhId,
                    System.currentTimeMillis(),
                    "", "",
                    "0", "",
                    item.bt, item.nr, item.jhms, item.lj,
                    item.tplb, null, item.zsys, item.jhid
                )
                bean.isLocal = true
                dialogs.add(bean)
                added.add(bean)
            }
        }
        callback?.onNotify()
        if (showDialog) {
            added.forEach { callback?.showDialog(it) }
        }
    }

    fun getDialogCount(): Int = synchronized(this) { dialogs.size }

    fun getDialogList(): List<ZhiDaoNotificationDialogBean> = synchronized(this) { dialogs.toList() }

    fun removeDialog(id: String) {
        val removed = synchronized(this) { dialogs.removeAll { it.id == id } }
        if (removed) {
            callback?.onNotify()
        }
    }

    /**
     * 新增一条消息
     */
    fun postMessage(message: ZhiDaoMessageBean) {
        if (!saveMessage) return
        synchronized(this) {
            messages.removeAll { it.msgId == message.msgId }
            messages.add(message)
        }
        callback?.onNotify()
    }

    /**
     * 消息列表，按加入顺序
     */
    fun getMessageList(): List<ZhiDaoMessageBean> = synchronized(this) { messages.toList() }

    /**
     * 打开消息或弹窗中的链接
     */
    fun openLink(context: Context, lj: String?): Int {
        if (lj.isNullOrEmpty()) return -1
        return callback?.openLink(context, lj) ?: -1
    }

    private fun stringOf(json: JsonObject, key: String): String? {
        val element = json.get(key)
        if (element == null || element.isJsonNull) return null
        return if (element.isJsonPrimitive) element.asString else element.toString()
    }
}
