/*
 * Shows a waiting screen and, on refreshData, asks the presenter for approval info and branches on
 * data.zt. With "1" it replaces the stored init info, runs the global version check, opens the
 * success screen and finishes. With "4" it opens the failure screen with data.ztms and finishes.
 * Any other value leaves the screen open. start posts an event on the default EventBus before
 * launching.
 */
package com.rensarix.octopus_user.ui

import android.content.Context
import com.quaravel.libs.common.api.user.room.UserRepository
import com.quaravel.libs.common.eventbus.IndexedValue
import com.rensarix.octopus_common.resver.ResVerHelper
import com.rensarix.octopus_common.ui.BaseWaitApprovalActivity
import com.rensarix.octopus_user.presenter.UserInfoApprovalPresenter
import org.greenrobot.eventbus.EventBus

class UserInfoWaitApprovalActivity: BaseWaitApprovalActivity<UserInfoApprovalPresenter>() {

    override fun initListeners() {
        presenter = UserInfoApprovalPresenter()
    }

    override fun refreshData() {
        presenter.fetchApprovalInfo(this) { data ->
            when {
                data.zt == "1" -> {
                    val repository = UserRepository.getInstance()
                    // The old init info is deleted before the new data is inserted.
                    repository.deleteInitInfo()
                    repository.insertInitInfo(data)
                    ResVerHelper.instance.checkGlobalVer()
                    UserInfoApprovalSuccessActivity.start(this)
                    finish()
                }

                data.zt == "4" -> {
                    // data.ztms is passed unchanged to the failure screen.
                    UserInfoApprovalFailureActivity.start(this@UserInfoWaitApprovalActivity, data.ztms)
                    finish()
                }
            }
        }
    }

    override fun isTitleBarVisible(): Boolean {
        return false
    }

    override fun titleText(): String { return "等待授权" }

    override fun messageText(): String { return "恭喜你资料提交成功，请等待管理员授权" }

    companion object {
        fun start(context: Context) {
            // Subscribers on the default bus get this event before the activity starts.
            EventBus.getDefault().post(IndexedValue(1, ""))
            context.startActivity(
                android.content.Intent(context, UserInfoWaitApprovalActivity::class.java)
            )
        }
    }
}
