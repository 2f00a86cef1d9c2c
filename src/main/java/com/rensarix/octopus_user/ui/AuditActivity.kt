/*
 * Shows the under-review screen with the toolbar divider hidden. LoadingDialog appears on open and
 * closes 500 ms later. Each click on tjBtn shows it again and closes it after two seconds. Both
 * timers are posted through the button.
 */
package com.rensarix.octopus_user.ui

import android.content.Context
import android.content.Intent
import android.view.View

import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.binding.ViewEvents
import com.rensarix.commonui.view.HyxCommonButton
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_user.R
import com.rensarix.octopus_user.presenter.LoginPresenter

/**
 * 审核中...
 */
class AuditActivity : BaseActivity<LoginPresenter>() {

    /**
     * Launcher adds no extras, and initView reads none.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, AuditActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_audit

    override fun isTransparentStatusBar() = true

    override fun initView() {
        initToolbar()

        findViewById<View>(R.id.navi_line).visibility = View.GONE

        LoadingDialog.show(this)
        findViewById<HyxCommonButton>(R.id.tjBtn).postDelayed({ dismissLoading() }, 500)

        ViewEvents.clicks(findViewById<HyxCommonButton>(R.id.tjBtn), this) {
            showLoadingThenDelay(this@AuditActivity)
        }
    }

    /**
     * The 500 ms callback posted in initView ends up here, closing the shared LoadingDialog.
     */
    override fun dismissLoading() {
        LoadingDialog.close()
    }

    private fun showLoadingThenDelay(activity: AuditActivity) {
        LoadingDialog.show(activity)
        activity.findViewById<HyxCommonButton>(R.id.tjBtn)
                .postDelayed({ dismissLoadingAfterDelay() }, 2 * 1000L)
    }

    private fun dismissLoadingAfterDelay() {
        LoadingDialog.close()
    }
}
