/*
 * A failure screen for the "业务经理" identity authorisation, built on BaseApprovaFailureActivity.
 * start posts IndexedValue(1, "") and passes the failure reason in the key_common_data extra,
 * which onAfterCreate reads back and shows. Reapplying asks for confirmation, deletes the locally
 * stored user info for the current zyid and routes to the identity selection screen. Modifying
 * opens UserInfoSubmitActivity instead.
 */
package com.rensarix.octopus_user.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.api.user.room.UserRepository
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.ui.BaseApprovaFailureActivity
import com.rensarix.octopus_user.R
import com.rensarix.octopus_user.presenter.UserInfoApprovalPresenter
import org.greenrobot.eventbus.EventBus

class UserInfoApprovalFailureActivity : BaseApprovaFailureActivity<UserInfoApprovalPresenter>() {

    override fun initListeners() {
        // 初始化 Presenter
        presenter = UserInfoApprovalPresenter()
    }

    override fun onAfterCreate() {
        // 获取传入的失败原因
        val libraryFailureReason = intent.getStringExtra("key_common_data")
        // A missing or empty extra leaves the reason alone; this check also guarantees that the !!
        // below is non-null.
        if (!TextUtils.isEmpty(libraryFailureReason)) {
            setFailureReason(libraryFailureReason!!)
        }
    }

    override fun titleText(): String {
        return "对不起，你的“业务经理”身份授权失败"
    }

    override fun onReapply() {
        showReapplyDialog()
    }

    private fun showReapplyDialog() {
        SmartDialog.with(this) // 创建带有确认和取消按钮的对话框
            .setMessage(getString(R.string.octopus_user_reapply_warn_message))
            .setNegative(R.string.cancel) { dialog -> dialog.dismiss() }
            .setPositive(R.string.confirm) { dialog ->
                dialog.dismiss()
                // Runs only on confirm; cancel just dismisses the dialog and keeps the stored
                // info.
                UserRepository.getInstance().deleteUserInfo(UserInfoProvider.getZyid())
                // 返回身份选择页面
                navigateToIdentitySelect()
            }
            .show()
    }

    private fun navigateToIdentitySelect() {
        // 导航到身份选择页面
        RouterUtils.buildPostcard("/user/IdentitySelectActivity")
            .navigation()
    }

    override fun onModifyInfo() {
        UserInfoSubmitActivity.start(this)
    }

    companion object {
        /**
         * 启动 失败页面
         */
        fun start(context: Context, failureReason:String) {
            // The event is posted before the intent is built, so it goes out before this screen is
            // created.
            EventBus.getDefault().post(IndexedValue(1, ""))
            val intent = Intent(context, UserInfoApprovalFailureActivity::class.java)
            intent.putExtra("key_common_data", failureReason)
            context.startActivity(intent)
        }
    }

}
