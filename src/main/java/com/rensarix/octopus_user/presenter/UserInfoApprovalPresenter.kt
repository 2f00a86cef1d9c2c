/*
 * Loads the init info for the approval screen with one lifecycle-bound request;
 * ApprovalInitCallback passes a result to callBack, while errors go to ApprovalErrorHandler, so
 * callBack is not called on failure.
 */
package com.rensarix.octopus_user.presenter

import android.content.Context

import com.quaravel.libs.common.api.user.bean.resp.LoginInitInfo
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.rx.RxSchedulers
import com.rensarix.octopus_user.api.UserRepository

/**
 *  用户基础信息审核部分Presenter类
 */
class UserInfoApprovalPresenter : BasePresenter() {

    /**
     * 获取审核信息
     */
    fun fetchApprovalInfo(
        context: Context, callBack: (LoginInitInfo) -> Unit
    ) {
        UserRepository.getInitInfo()
            .compose(RxSchedulers.forContext(context, true))
            .`as`(bindToLifecycle())
            .subscribe(ApprovalInitCallback(callBack), ApprovalErrorHandler())
    }

}
