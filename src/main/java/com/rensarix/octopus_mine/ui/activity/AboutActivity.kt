/*
 * This about screen shows the version name, opens PrivacyActivity and checks for app updates
 * through MinePresenter. onAfterCreate runs a quiet check that only shows or hides the red dot.
 * Tapping the update row runs the same check with isClick true, which can also show toasts or open
 * VersionUpdateDialog. The dialog is kept in updateDialog so that onActivityResult can resume
 * installing or downloading after another screen returns.
 */
package com.rensarix.octopus_mine.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.update.VersionUpdateDialog
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.AppInfoUtils
import com.quaravel.libs.common.utils.FileUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.presenter.MinePresenter

/**
 * 关于页面
 * 展示应用版本信息、隐私政策入口、版本更新功能
 *
 */
@Route(path = "/mine/AboutActivity")
class AboutActivity : BaseActivity<MinePresenter>() {

    /**
     * This is set only when a tap finds a newer version. While it is null, the onActivityResult
     * branches do nothing.
     */
    private var updateDialog: VersionUpdateDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initView() {
        // 显示版本号
        findViewById<TextView>(R.id.versionText).text = "Version ${AppInfoUtils.getVersionName(this)}"

    }

    override fun initListeners() {
        // The presenter is created here, and checkVersion needs it to be set before it runs.
        presenter = MinePresenter()
    }

    override fun onAfterCreate() {
        checkVersion(false)
    }

    override fun initData() {
        // 返回按钮点击事件
        ViewEvents.clicks(findViewById<ImageView>(R.id.img_back), this) {
            finish()
        }

        // 隐私政策点击事件
        ViewEvents.clicks(findViewById<TextView>(R.id.privacyText), this) {
            startActivity(Intent(this, PrivacyActivity::class.java))
        }

        // 版本更新点击事件
        ViewEvents.clicks(findViewById<RelativeLayout>(R.id.updateLayout), this) {
            checkVersion(true)
        }
    }

    /**
     * 检查版本更新
     */
    private fun checkVersion(isClick: Boolean) {
        presenter.checkVersion(true) {
            if (it != null && !TextUtils.isEmpty(it.BBM)) {
                val versionCode = AppInfoUtils.getVersionCode(this)
                // The server's BBM is parsed as an int and compared with the local version code.
                // For example, BBM "15" against local 14 shows the red dot, while "14" counts as
                // up to date.
                if (AmountUtils.parseInt(it.BBM) > versionCode) {
                    // 有新版本，显示红点
                    findViewById<ImageView>(R.id.redPoint).visibility = View.VISIBLE

                    if (isClick) {
                        // A BBSJMS value of "003" opens the dialog in forced mode.
                        val isForceUpdate = TextUtils.equals("003", it.BBSJMS)
                        updateDialog = VersionUpdateDialog(this, this, it, isForceUpdate)
                        updateDialog?.show()
                    }
                } else {
                    // 已是最新版本
                    if (isClick) {
                        ToastUtils.showToast("已经是最新版本了")
                    }
                    findViewById<ImageView>(R.id.redPoint).visibility = View.GONE
                    // When the app is already current, leftover APK files in the download
                    // directory are deleted.
                    FileUtils.deleteApkFiles(FileUtils.getDownloadDir(this))
                }
            } else {
                // 版本号为空
                if (isClick) {
                    ToastUtils.showToast("已经是最新版本了")
                }
                // A null response or an empty BBM is treated as up to date, but unlike the branch
                // above, downloaded APKs are left in place.
                findViewById<ImageView>(R.id.redPoint).visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are acted on. The install request resumes installing the
        // downloaded APK, and request 10087 starts the download, both through the dialog kept from
        // the last tap.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                VersionUpdateDialog.REQUEST_CODE_INSTALL -> updateDialog?.installDownloadedApk()
                10087 -> updateDialog?.startDownload()
            }
        }
    }
}
