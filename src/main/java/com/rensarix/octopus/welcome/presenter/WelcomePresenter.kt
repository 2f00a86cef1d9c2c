package com.rensarix.octopus.welcome.presenter

import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.api.user.bean.resp.LoginInitInfo
import com.quaravel.libs.common.api.user.bean.resp.LoginUserInfo
import com.quaravel.libs.common.base.BasePresenter
import com.rensarix.octopus.welcome.view.WelcomeView
import com.rensarix.octopus_common.resver.ResVerHelper
import com.rensarix.octopus_user.api.UserRepository

/**
 * 启动页：用已保存的用户重新做登录初始化
 */
class WelcomePresenter(private val view: WelcomeView) : BasePresenter() {

    init {
        if (view is LifecycleOwner) {
            bindLifecycle(view)
        }
    }

    /**
     * 自动登录：以保存的手机号和 zyid 请求登录初始化，成功且用户状态正常时进入首页
     */
    fun login(userInfo: LoginUserInfo) {
        UserRepository.loginInit(userInfo.mobile, userInfo.zyid)
            .`as`(bindToLifecycle())
            .subscribe({
                if ("0" == it.state) {
                    val initInfo = it.result
                    val db = com.quaravel.libs.common.api.user.room.UserRepository.getInstance()
                    db.deleteInitInfo()
                    db.insertInitInfo(initInfo)
                    ResVerHelper.checkGlobalVer()
                    view.onLoginChecked(LoginInitInfo.USER_STATUS_NORMAL == initInfo?.zt)
                } else {
                    view.onLoginChecked(false)
                }
            }, {
                it.printStackTrace()
                view.onLoginChecked(false)
            })
    }
}
