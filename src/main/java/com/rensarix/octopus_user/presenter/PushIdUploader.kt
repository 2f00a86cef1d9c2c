/*
 * Reads the JPush registration ID, the Getui client ID and the ShanxunPush token, and sends them
 * with the user id through UserRepository.updateUserPushAccount, bound to lifecycleOwner. The
 * retryCount field lives in the object, so every call shares one retry budget. Success or the
 * final failure resets it to 3.
 */
package com.rensarix.octopus_user.presenter

import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner

import cn.jpush.android.api.JPushInterface

import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.base.app.BaseCleanApplication
import com.quaravel.libs.common.log.LogUtil
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.utils.UiUtils
import com.quaravel.push.ShanxunPush
import com.rensarix.analytics.HyxAnalytics
import com.rensarix.lib_net.EmptyResponse
import com.rensarix.octopus_user.api.UserRepository
import com.igexin.sdk.PushManager

/**
 * 推送ID上传工具类
 * 负责将推送ID上传到服务器,失败时最多重试3次
 */
object PushIdUploader {

    /**
     * Starting from 3, a request that keeps failing is retried three times, so it is sent four
     * times in all before the analytics event fires.
     */
    private var retryCount = 3

    @JvmStatic
    fun uploadPushIds(lifecycleOwner: LifecycleOwner, uid: String) {
        // Null IDs become empty strings. Each retry calls this method again, so the IDs are read
        // afresh.
        val jPushId = JPushInterface.getRegistrationID(BaseCleanApplication.instance)?:""
        val getuiPushId = PushManager.getInstance().getClientid(BaseCleanApplication.instance)?:""
        val hmqttToken = ShanxunPush.getToken()
        LogUtil.error("mqtt", "hmqttId=$hmqttToken")
        UserRepository.updateUserPushAccount(uid,jPushId, getuiPushId,hmqttToken).`as`(UiUtils.autoDisposeOnDestroy(lifecycleOwner)).subscribe(
            object : CommonRespConsumer<EmptyResponse>() {
                override fun onResult(t: EmptyResponse) {
                    retryCount = 3
                    // The logged-in flag depends only on whether the JPush ID was non-empty when
                    // the upload was sent.
                    BaseCleanApplication.instance?.isLoggedIn = !TextUtils.isEmpty(jPushId)
                }
            },
            object : ThrowableConsumer() {
                override fun isReportable(t: Throwable?): Boolean {
                    if (retryCount > 0) {
                        retryCount--
                        uploadPushIds(lifecycleOwner,uid)
                    } else {
                        HyxAnalytics.onEvent("Upload push ids 3 times all fail",
                                "push upload exception $t, pushid $jPushId")
                        retryCount = 3
                    }
                    return false
                }
            })
    }
}
