/*
 * Identity selection screen, routed by ARouter at /user/IdentitySelectActivity. Tapping layoutXJY
 * opens UserInfoSubmitActivity. When the screen is launched with the boolean extra key_common_data
 * set to true, onAfterCreate shows a non-cancelable dialog saying the business manager identity
 * was closed, followed by the reason from UserInfoProvider.getZtms.
 */
package com.rensarix.octopus_user.ui

import android.app.Dialog
import android.graphics.Typeface
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route

import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ViewEvents
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_user.R

@Route(path = "/user/IdentitySelectActivity")
class IdentitySelectActivity : BaseActivity<BasePresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_identity_select
    }

    override fun initView() {
        setToolbarTitle(R.string.octopus_user_identity_select)
        hideNaviLine()
    }

    override fun initData() {
        ViewEvents.clicks(findViewById<RelativeLayout>(R.id.layoutXJY), this) {
            navigateToUserInfo(this@IdentitySelectActivity)
        }
    }

    private fun navigateToUserInfo(activity: IdentitySelectActivity) {
        UserInfoSubmitActivity.start(activity)
    }

    override fun onAfterCreate() {
        // Because getBooleanExtra defaults to false, both a missing extra and an explicit false
        // skip the dialog.
        if (intent.run { hasExtra("key_common_data") && getBooleanExtra("key_common_data", false) }) {
            showIdentityClosedDialog()
        }
    }

    /**
     * The negative button is hidden and cancel is off, so the user has to confirm with the
     * positive button.
     */
    private fun showIdentityClosedDialog() {
        SmartDialog.with(this)
            .setTitle(R.string.octopus_user_identity_verify_close_title)
            .setTitleTextTypeface(Typeface.DEFAULT_BOLD)
            .setMessage("您的\"业务经理\"身份已被关闭\n关闭原因${UserInfoProvider.getZtms() ?: ""}")
            .setMessageTextSize(15)
            .setShowNegaText(false)
            .setCancelable(false)
            .setPositive(R.string.common_known) {
                onIdentityClosedConfirmed(it)
            }
            .show()

    }

    private fun onIdentityClosedConfirmed(dialog: Dialog) {
        dialog.dismiss()
    }

}
