/*
 * Sets up ZhiDaoManager and forwards calls to it. start initialises DisplayBlockManager, registers
 * the callback and then pushes the current user ids. The other public methods forward dialog queue
 * operations unchanged. The callback supplies base request parameters and routes links through
 * RouterUtils. It also turns notify and show-dialog events into EventBus IndexedValue posts keyed
 * 200 and 400.
 */
package com.rensarix.octopus_common.helper

import android.content.Context
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.zhidao_core.ZhiDaoManager
import com.rensarix.zhidao_core.bean.ZhiDaoNotificationDialogBean
import org.greenrobot.eventbus.EventBus

object ZhiDaoNotifier {

    fun start(context: Context) {
        DisplayBlockManager.init(context)
        ZhiDaoManager.init(
            context,
            ZhiDaoCallback(context),
            true,
            true,
            true,
            true
        )
        syncUserInfo()
    }

    /**
     * Sends any missing user field as an empty string. start calls this after init, so
     * ZhiDaoManager exists before user data reaches it.
     */
    fun syncUserInfo() {
        ZhiDaoManager.setUserInfo(
            UserInfoProvider.getZyid() ?: "",
            UserInfoProvider.getZdhId() ?: "",
            UserInfoProvider.getYwryid() ?: "",
            UserInfoProvider.getYwryxm() ?: ""
        )
    }

    fun enqueueDialog(type: Int, data: String, isClearOldDialog: Boolean, callBack: ZhiDaoManager.DialogCallBack) {
        ZhiDaoManager.addDialog(type, data, isClearOldDialog, callBack)
    }

    fun getPendingCount(): Int {
        return ZhiDaoManager.getDialogCount()
    }

    fun getDialogList(): List<ZhiDaoNotificationDialogBean> {
        return ZhiDaoManager.getDialogList()
    }

    fun removeDialog(id: String) {
        ZhiDaoManager.removeDialog(id)
    }

    private class ZhiDaoCallback(private val context: Context) : ZhiDaoManager.Callback {

        override fun getBaseParams(): Map<String, String> {
            // Builds a fresh BaseReq on each call, so the parameters reflect the current base
            // fields.
            return BaseReq().fillBaseFields<BaseReq>().toMap()
        }

        override fun openLink(context: Context, lj: String): Int {
            // Returns 0 whatever handleLink does with the link.
            RouterUtils.handleLink(context, lj)
            return 0
        }

        override fun onNotify() {
            EventBus.getDefault().post(IndexedValue<Any?>(200, null))
        }

        override fun onRelease() {
        }

        override fun showDialog(bean: ZhiDaoNotificationDialogBean) {
            // The bean travels as the event value, so the subscriber receives the dialog data
            // itself.
            EventBus.getDefault().post(IndexedValue(400, bean))
        }

        override fun onReport(jgid: String, xxid: String, type: String, code: String, lx: String) {
        }
    }
}
