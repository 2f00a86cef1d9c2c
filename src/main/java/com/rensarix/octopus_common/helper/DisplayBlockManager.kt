/*
 * Wires the display-block library into the app. init hands DisplayBlockProxy a listener built on
 * the application context and then pulls the current blocks. The other public methods pass
 * straight through to the proxy. refreshConfig sends the signed-in user's ids and token and then
 * applies a stored maximum. The nested listener answers the library by supplying request headers,
 * opening links, logging the user out and posting events on the default EventBus.
 */
package com.rensarix.octopus_common.helper

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.ljctemp.UserModuleProvider
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.displayblock.DisplayBlockProxy
import com.rensarix.displayblock.bean.DisplayBlockBean
import com.rensarix.displayblock.bean.DisplayBlockDemoBean
import com.rensarix.zhidao_core.bean.ZhiDaoNotificationDialogBean
import org.greenrobot.eventbus.EventBus
import java.util.UUID

/**
 * 公共配置信息模块 DisplayBlock 初始化
 */
object DisplayBlockManager {
    /**
     * 公共配置信息初始化
     */
    fun init(application: Context) {
        // The listener is registered before refreshConfig runs, so the proxy already holds it when
        // the first update is requested.
        DisplayBlockProxy.init(application, DisplayBlockCallback(application))
        refreshConfig()
    }

    /**
     * 配置最大展示数量
     */
    fun setMaxCount(maxCount: Int) {
        // The count is passed on to DisplayBlockProxy.setExpireDays; refreshConfig calls this with
        // the stored maximum after every update request.
        DisplayBlockProxy.setExpireDays(maxCount)
    }

    /**
     * 刷新配置
     */
    fun refreshConfig() {
        val userId =  UserInfoProvider.getZyid() ?: ""
        val token = UserInfoProvider.getAuthorization() ?: ""
        val deviceId = UserInfoProvider.getZdhId() ?: ""
        val roleJgid = ""
        // The role id is always sent empty, and a missing user id, token or device id is sent as
        // an empty string rather than skipping the update.
        DisplayBlockProxy.updateDisplayBlocks(userId, token, roleJgid, deviceId)
        // 最大展示数量读取“displayBlockMax”，无法获取存储时默认设置5
        ( MmkvStore.getUserStore()?.decodeInt("displayBlockMax")?: 5).let {
            setMaxCount(it)
        }
    }

    /**
     * 获取展示内容
     */
    fun getDisplayBlocks(): List<DisplayBlockBean>? {
        return DisplayBlockProxy.getDisplayBlocks()
    }

    /**
     * 获取指定内容
     */
    fun loadDemoBean(mbdm: String, callBack: (DisplayBlockDemoBean?) -> Unit) {
        DisplayBlockProxy.getDisplayBlockDemo(mbdm, callBack)
    }

    /**
     * 清除展示内容
     */
    fun clearDisplayBlocks() {
        DisplayBlockProxy.clearDisplayBlocks()
    }

    /**
     * 设置展示内容
     */
    fun setDisplayBlocks(displayBlocks: List<DisplayBlockBean?>) {
        // Null entries are dropped so the proxy only receives non-null beans; a list of only nulls
        // becomes an empty list.
        DisplayBlockProxy.setDisplayBlocks(displayBlocks.filterNotNull())
    }
    internal class DisplayBlockCallback(private val application: Context) :
        DisplayBlockProxy.Listener {
        override fun getHeaders(): Map<String, String> {
            // Headers are the common request parameters from BaseReq, rebuilt on every call.
            return BaseReq().toMap()
        }

        override fun queryUserState(context: Context, lj: String): Int {
            // The link is opened through the router, and 0 is returned whatever the link did.
            RouterUtils.handleLink(context, lj)
            return 0
        }

        override fun updateBlock(code: String, msg: String) {
            // The user module is looked up through ARouter and logs out with the application
            // context; code and msg are not read.
            val userModuleProvider = ARouter.getInstance()
                .navigation(UserModuleProvider::class.java)
            userModuleProvider.logout(application)
        }

        override fun clearBlocks() {
            // Posts an IndexedValue with index 221 and no payload to subscribers of the default
            // bus.
            EventBus.getDefault().post(
                IndexedValue(221, null)
            )
        }

        override fun saveBlock(bean: DisplayBlockBean) {
            // Turns the bean into a notification dialog entry with a fresh random id, the current
            // device id and the current time, then posts it under index 400.
            val mMessage = ZhiDaoNotificationDialogBean(
                UUID.randomUUID().toString(),
                UserInfoProvider.getZdhId(),
                System.currentTimeMillis(),
                "",
                "",
                "0", bean.tcmbId,
                 bean.bt,  bean.nr,  "",  bean.lj,
                    null, bean.mblj, "", ""
            )
            EventBus.getDefault().post(
                IndexedValue(400, mMessage)
            )
        }

        override fun removeBlock(zskId: String) {
        }

        override fun reportEvent(jgid: String, zxrxm: String, type: String, tcmbId: String) {

        }

    }
}
