/*
 * A success screen for the same identity authorisation; it only gives BaseApprovalSuccessActivity
 * a presenter, a title and a message.
 */
package com.rensarix.octopus_user.ui

import android.content.Context
import android.content.Intent
import com.quaravel.libs.common.eventbus.IndexedValue
import com.rensarix.octopus_common.ui.BaseApprovalSuccessActivity
import com.rensarix.octopus_user.presenter.UserInfoApprovalPresenter
import org.greenrobot.eventbus.EventBus

class UserInfoApprovalSuccessActivity : BaseApprovalSuccessActivity<UserInfoApprovalPresenter>() {

    override fun initListeners() {
        presenter = UserInfoApprovalPresenter()
    }

    override fun onAfterCreate() {
        // Adds nothing beyond the base behaviour.
        super.onAfterCreate()
    }

    override fun titleText(): String { // 授权页面的标题
        return "授权成功"
    }

    override fun messageText(): String { // 授权成功的展示文案
        return "恭喜你“业务经理”身份授权成功"
    }

    companion object {
        /**
         * 启动 成功页面
         */
        fun start(context: Context) {
            // Posts the same IndexedValue(1, "") event as the failure screen, then starts this one
            // without extras.
            EventBus.getDefault().post(IndexedValue(1, ""))
            val intent = Intent(context, UserInfoApprovalSuccessActivity::class.java)
            context.startActivity(intent)
        }
    }

}
