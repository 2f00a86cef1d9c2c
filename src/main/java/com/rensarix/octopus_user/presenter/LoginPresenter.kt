/*
 * Drives login, verification code requests, picture code checks and registration checks, each as
 * one RxJava request bound to the presenter's lifecycle and reported through a caller lambda.
 * Login chains two requests: the login call, then loginInit with the returned mobile and zyid,
 * storing the user and then the init info in the local room database as each succeeds. A non-"0"
 * state at either step becomes a ClientException, so LoginErrorHandler receives server rejections
 * and transport errors alike. pwdErrorCount is the only shared state; login writes it and
 * LoginErrorHandler reads it back through the presenter.
 */
package com.rensarix.octopus_user.presenter

import android.content.Context

import com.quaravel.libs.common.api.user.bean.resp.LoginInitInfo
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.kotlin.net.parseCount
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_common.resver.ResVerHelper
import com.rensarix.octopus_user.api.UserRepository
import com.rensarix.octopus_user.bean.CheckPicCodeInfo
import com.rensarix.octopus_user.bean.QueryCodeReInfo
import com.rensarix.octopus_user.bean.RegisterReInfo

import io.reactivex.Observable

class LoginPresenter : BasePresenter() {

    /**
     * Last cwcs value sent with a rejected login; readable from outside, but only login changes
     * it.
     */
    var pwdErrorCount = 0
        private set

    fun login(context: Context,
              type: String,
              phone: String,
              pwd: String,
              validCode: String,
              uuid: String,
              code: String,
              aqm: String,
              callback: (LoginInitInfo?, Int) -> Unit) {
        // Reset first so a failure that carries no cwcs, such as a network error, reports 0
        // instead of the count from an earlier attempt.
        pwdErrorCount = 0
        UserRepository.login(type, phone, pwd, validCode, uuid, code, aqm)
            .compose(RxSchedulers.forContext(context))
            .flatMap {
                if ("0" == it.state) {
                    // The stored user is replaced, not merged: the old row is deleted before the
                    // new result is inserted.
                    val db = com.quaravel.libs.common.api.user.room.UserRepository.getInstance()
                    db.deleteUser()
                    db.insertUser(it.result)
                    val loginUserInfo = it.result
                    // The push id upload needs the zyid, so it is skipped when no result object
                    // came back.
                    if (loginUserInfo != null) {
                        PushIdUploader.uploadPushIds(lifecycleOwner, loginUserInfo.zyid)
                    }
                    Observable.just(it.result)
                } else {
                    val loginUserInfo = it.result
                    // Example: a result with a cwcs of 3 sets pwdErrorCount to 3, which
                    // LoginErrorHandler then passes to the callback; a missing or zero cwcs leaves
                    // the 0 set at the start.
                    var cwcs = 0
                    loginUserInfo?.cwcs?.let { errorCount ->
                        cwcs = errorCount.toInt()
                    }
                    if (cwcs > 0) {
                        pwdErrorCount = cwcs
                    }
                    // The count is written before the error is emitted, so it is already in place
                    // when the error handler reads it.
                    Observable.error(ClientException(it.state, it.message))
                }
            }
            .flatMap {
                // Second request, made only after the first step emitted a user; it uses that
                // user's mobile and zyid.
                UserRepository.loginInit(it.mobile, it.zyid)
            }
            .flatMap {
                if ("0" == it.state) {
                    val db = com.quaravel.libs.common.api.user.room.UserRepository.getInstance()
                    // Init info is likewise replaced wholesale, and only then does the global
                    // resource version check run.
                    db.deleteInitInfo()
                    db.insertInitInfo(it.result)
                    ResVerHelper.checkGlobalVer()
                    Observable.just(it.result)
                } else {
                    Observable.error(ClientException(it.state, it.message))
                }
            }
            .`as`(bindToLifecycle())
            .subscribe (
                {
                    // Success always reports an error count of 0.
                    callback(it, 0)
                } ,
                LoginErrorHandler(callback, this, context)
            )
    }

    /**
     * 发送短信验证码
     */
    fun sendSmsCode(context: Context, phone: String, aqm: String, callBack: (Boolean, Int) -> Unit) {
        // Transport failures reach only the plain ThrowableConsumer passed last, so callBack is
        // not called for them.
        UserRepository.queryCodeByType(phone, "05", aqm)
            .compose(RxSchedulers.forContext(context))
            .`as`(bindToLifecycle())
            .subscribe(object : CommonRespConsumer<QueryCodeReInfo>() {

                override fun handleResponse(resp: CommonResp<QueryCodeReInfo>?) {
                    // State "0" reports success, "1" reports failure with the parsed cwcs count,
                    // and any other state reports failure with 0; a null response triggers no
                    // callback.
                    resp?.apply {
                        when (state) {
                            "0" -> callBack(true, 0)
                            "1" -> callBack(false, parseCount(result?.cwcs))
                            else -> callBack(false, 0)
                        }
                    }
                    // onResult below is left empty, so the caller learns the outcome only from the
                    // branch above.
                    super.handleResponse(resp)
                }

                override fun onResult(result: QueryCodeReInfo?) {
                }

            }, ThrowableConsumer())
    }

    /**
     * 发送语音验证码
     */
    fun sendVoiceCode(context: Context, phone: String, aqm: String, callBack: (Boolean, Int) -> Unit) {
        UserRepository.queryCodeByType(phone, "04", aqm)
            .compose(RxSchedulers.forContext(context))
            .`as`(bindToLifecycle())
            .subscribe(object : CommonRespConsumer<QueryCodeReInfo>() {
                override fun handleResponse(resp: CommonResp<QueryCodeReInfo>?) {
                    resp?.apply {
                        // Uses the response's own isSuccess and isFail checks in place of
                        // comparing state to literals; otherwise it mirrors sendSmsCode, including
                        // no callback on transport errors.
                        when {
                            isSuccess() -> callBack(true, 0)
                            isFail() -> callBack(false, parseCount(result?.cwcs))
                            else -> callBack(false, 0)
                        }
                    }
                    super.handleResponse(resp)
                }

                override fun onResult(result: QueryCodeReInfo?) {
                }
            }, ThrowableConsumer())
    }

    /**
     * The type argument is not sent; it is echoed back in every callback so the caller can tell
     * which flow the check belongs to. Success passes the info with an empty message; failure
     * passes null, false and the server message when the error is a ClientException, else an empty
     * string.
     */
    fun checkPicCode(
        context: Context, yzmid: String, yzmCode: String, type: String,
        callBack: (CheckPicCodeInfo?, String, Boolean, String) -> Unit
    ) {
        UserRepository.checkPicCode(yzmid, yzmCode)
            .compose(RxSchedulers.forContext(context, false))
            .`as`(bindToLifecycle())
            .subscribe(object : CommonRespConsumer<CheckPicCodeInfo>() {
                override fun onResult(info: CheckPicCodeInfo?) {
                    callBack(info, type, true, "")
                }
            }, object : ThrowableConsumer() {
                override fun handleError(throwable: Throwable?) {
                    val msg = if (throwable is ClientException) {
                        throwable.msg ?: ""
                    } else {
                        ""
                    }
                    callBack(null, type, false, msg)
                    super.handleError(throwable)
                }
            })
    }

    fun verifyRegisterInfo(context: Context, type: String?, code: String?,
                           account: String?, credential: String?,
                           validateResult: String?, validateSessionId: String?,
                           callBack: (Boolean, Int) -> Unit) {
        // Null arguments are sent as empty strings rather than rejected.
        UserRepository.register(type?:"", code?:"", account?:"",
                credential?:"", validateResult?:"", validateSessionId?:"")
            .compose(RxSchedulers.forContext(context))
            .`as`(bindToLifecycle())
            .subscribe(object : CommonRespConsumer<RegisterReInfo>() {

                override fun handleResponse(resp: CommonResp<RegisterReInfo>?) {
                    resp?.apply {
                        when (state) {
                            "0" -> callBack(true, 0)
                            "1" -> {
                                // On state "1" the count comes from yzmErrorNum, not from cwcs as
                                // in the code requests.
                                val errorNum = result?.yzmErrorNum
                                callBack(false, parseCount(errorNum))
                            }
                            else -> callBack(false, 0)
                        }
                    }
                    super.handleResponse(resp)
                }

                override fun onResult(result: RegisterReInfo?) {
                }

            }, object : ThrowableConsumer() {
                override fun handleError(throwable: Throwable?) {
                    // Unlike the code requests, a transport failure here still reports (false, 0)
                    // to the caller, before the base handling.
                    callBack(false, 0)
                    super.handleError(throwable)
                }
            })
    }

}
