/*
 * Backs the user info submit screen: it hands out a view model scoped to an owner, reads the
 * current user from the local room database, fetches init info and sends an updated UserInfo. Each
 * operation is an independent lifecycle-bound stream, and only submitUserInfo reports failure to
 * its caller, as callBack(false).
 */
package com.rensarix.octopus_user.presenter

import android.content.Context

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.quaravel.lib_bean.bean.user.UserInfo
import com.quaravel.libs.common.api.user.bean.resp.LoginInitInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.base.app.BaseCleanApplication
import com.quaravel.libs.common.rx.RxSchedulers
import com.rensarix.octopus_user.api.UserRepository
import com.rensarix.octopus_user.viewmodel.IdCardViewModel as UserInfoViewModel

import io.reactivex.Observable

/**
 *  用户基础信息提交部分Presenter类
 */
class UserInfoSubmitPresenter : BasePresenter() {

    /**
     * 获取Viewmodel实例
     */
    fun getUserInfoViewModel(viewModelStoreOwner: ViewModelStoreOwner): UserInfoViewModel {
        // The ViewModel is scoped to the given owner.
        return ViewModelProvider(viewModelStoreOwner)
            .get(UserInfoViewModel::class.java)
    }

    /**
     * 获取基础信息
     */
    @Suppress("CheckResult")
    fun fetchUserInfo(callBack: (UserInfo) -> Unit) {
        // Emits the stored user for the current zyid once; the stream never completes, and the
        // empty error lambda drops any failure, including a null lookup result, which RxJava turns
        // into an error, so callBack may never run.
        Observable.create<UserInfo> {
            it.onNext(com.quaravel.libs.common.api.user.room.UserRepository.getInstance()
                    .getUserInfoById(UserInfoProvider.getZyid()))
        }
            .compose(RxSchedulers.schedulers())
            .`as`(bindToLifecycle())
            .subscribe({
                callBack(it)
            }, { })
    }

    /**
     * 获取提交信息
     */
    fun fetchInitInfo(context: Context, callBack: (LoginInitInfo) -> Unit) {
        UserRepository.getInitInfo()
            .compose(RxSchedulers.forContext(context, true))
            .`as`(bindToLifecycle())
            .subscribe(SubmitInitCallback(callBack), SubmitErrorHandler())

    }

    /**
     * 提交用户信息
     */
    fun submitUserInfo(context: Context, userInfo: UserInfo, callBack: (Boolean) -> Unit) {
        // SubmitSuccessCallback and SubmitFailCallback share callBack, so it receives true on a
        // result and false on an error.
        UserRepository.updateUserInfo(userInfo)
            .compose(RxSchedulers.forContext(context, true))
            .`as`(bindToLifecycle())
            .subscribe(SubmitSuccessCallback(callBack), SubmitFailCallback(callBack))
    }

}
