/*
 * Runs the forgot-password flow as three separate Rx requests through UserRepository: request an
 * SMS code, verify it, then reset the password with the aqm returned by verification. Each request
 * is scheduled by RxSchedulers for the given context and bound to the presenter's lifecycle. The
 * result goes to a small CommonRespConsumer subclass that forwards to the caller's callback, and
 * errors go to ThrowableConsumer. The presenter keeps no state between calls, so the caller must
 * carry the aqm from verifyCode into resetPassword.
 */
package com.rensarix.octopus_user.presenter

import android.content.Context

import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.lib_net.EmptyResponse
import com.rensarix.octopus_user.api.UserRepository
import com.rensarix.octopus_user.bean.CodeVerifyInfo
import com.rensarix.octopus_user.bean.QueryCodeReInfo

/**
 * 忘记密码页：发送手机验证码 → 验证验证码 → 重置密码。
 */
class ForgetPresenter : BasePresenter() {

    /** 向业务接口申请短信验证码。 */
    fun sendSmsCode(context: Context, phone: String, callBack: () -> Unit) {
        // The callback gets no payload, and the QueryCodeReInfo body is discarded by
        // QueryCodeCallback.
        UserRepository.queryCode(phone)
            .compose(RxSchedulers.forContext(context))
            .`as`(bindToLifecycle())
            .subscribe(QueryCodeCallback(callBack), ThrowableConsumer())
    }

    /** 用户输入验证码后校验，成功后回传 aqm。 */
    fun verifyCode(context: Context, phone: String, code: String, callBack: (String) -> Unit) {
        UserRepository.verifyCode(phone, code)
            .compose(RxSchedulers.forContext(context))
            .`as`(bindToLifecycle())
            .subscribe(VerifyCodeCallback(callBack), ThrowableConsumer())
    }

    /** 重置密码，成功后回调 [callBack]。 */
    fun resetPassword(
        context: Context,
        phone: String,
        pwd: String,
        aqm: String,
        callBack: () -> Unit,
    ) {
        UserRepository.resetPassword(phone, pwd, aqm)
            .compose(RxSchedulers.forContext(context))
            .`as`(bindToLifecycle())
            .subscribe(ResetCallback(callBack), ThrowableConsumer())
    }

    /** 把返回的 aqm 交给调用方，缺失时为空串。 */
    private class VerifyCodeCallback(
        private val callBack: (String) -> Unit,
    ) : CommonRespConsumer<CodeVerifyInfo>() {
        override fun onResult(info: CodeVerifyInfo?) {
            // A null info and a null aqm both become an empty string, so callers never receive
            // null.
            callBack(info?.aqm ?: "")
        }
    }

    private class ResetCallback(
        private val callBack: () -> Unit,
    ) : CommonRespConsumer<EmptyResponse>() {
        /**
         * The EmptyResponse body is ignored; onResult only fires the callback.
         */
        override fun onResult(entity: EmptyResponse?) = callBack()
    }

    private class QueryCodeCallback(
        private val callBack: () -> Unit,
    ) : CommonRespConsumer<QueryCodeReInfo>() {
        override fun onResult(entity: QueryCodeReInfo?) = callBack()
    }
}
