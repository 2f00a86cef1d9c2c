/*
 * Settings screen that sends taps to the password, about and privacy pages, shows a red dot when a
 * newer version is reported, and logs out after a confirmation dialog. The presenter is created in
 * initListeners, and checkVersion in onAfterCreate and logout in the dialog both rely on it
 * already existing. Logout runs in order: dismiss the dialog, call presenter.logout, then in its
 * callback log out through the ARouter-resolved user module provider and finish this screen.
 */
package com.rensarix.octopus_mine.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.ljctemp.UserModuleProvider
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.AppInfoUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.presenter.MinePresenter
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity<MinePresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initView() {
        setToolbarTitle(R.string.mine_title_setting)
    }

    override fun initListeners() {
        presenter = MinePresenter()
    }

    override fun initData() {

        ViewEvents.onClick(modifyPwd, this) {
            startActivity(Intent(this, ModifyPwdActivity::class.java))
        }
        ViewEvents.onClick(aboutLayout, this) {
            startActivity(Intent(this, AboutActivity::class.java))
        }
        ViewEvents.onClick(exit, this) {
            showLogoutDialog()
        }
        ViewEvents.onClick(privacyManager, this) {
            startActivity(Intent(this, PrivacyManagerActivity::class.java))
        }

    }

    override fun onAfterCreate() {
        presenter.checkVersion(false) { versionInfo ->
            if (versionInfo != null && !TextUtils.isEmpty(versionInfo.BBM)) {
                val versionName = versionInfo.BBM
                // 获取当前应用版本号
                val nowVersion: Int = AppInfoUtils.getVersionCode(this@SettingActivity)
                // 获取新版本号和当前应用版本号比较
                if (AmountUtils.parseInt(versionName) > nowVersion) {
                    redPoint.visibility = View.VISIBLE
                } else redPoint.visibility = View.GONE
            } else redPoint.visibility = View.GONE
        }
    }

    private fun navigateToUserModule() {
        // Logout is delegated to the UserModuleProvider service found through ARouter, and then
        // this screen is closed.
        ARouter.getInstance().navigation(UserModuleProvider::class.java).logout(this)
        finish()
    }

    /***
     * 提示用户退出登录
     */
    private fun showLogoutDialog() {
        // The dialog cannot be cancelled, so the user must choose cancel or logout. Navigation
        // happens only inside presenter.logout's callback.
        SmartDialog.with(this).setTitle("提示").setTitleTextTypeface(Typeface.DEFAULT_BOLD)
            .setMessage("是否退出当前账号？").setMessageTextSize(15)
            .setCancelable(false)
            .setNegative(R.string.common_cancel) { dialog ->
                dialog.dismiss()
            }
            .setPositive(R.string.mine_logout) { dialog ->
                dialog.dismiss()
                presenter.logout(this) {
                    navigateToUserModule()
                }
            }.show()
    }

}
