/*
 * Runs the splash screen: it picks a downloaded welcome image or a bundled default, asks for
 * privacy consent on first use, runs a skip countdown, then routes either to login or, after an
 * automatic login, to the main screen. initView fills welcomeBean and hasLocalImage, which
 * startSkipCountDown later reads to decide whether to wait at all. Skip, the jump image and the
 * timer all funnel into leaveSplash. When the saved user is complete, leaveSplash hands it to
 * WelcomePresenter, whose result comes back through onLoginChecked.
 */
package com.rensarix.octopus.welcome.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Process
import android.view.View
import android.view.animation.AnimationUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.api.user.room.UserRepository
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.app.BaseCleanApplication
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.support.StoragePaths
import com.quaravel.libs.common.utils.AppInfoUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.UiUtils
import com.quaravel.push.PushHelper
import com.rensarix.analysis.AnalysisHolder
import com.rensarix.analytics.HyxAnalytics
import com.rensarix.business_common.analysis.AnalysisReporter
import com.rensarix.business_common.analysis.NetEventReporter
import com.rensarix.commonui.CommonUiConfig
import com.rensarix.octopus.R
import com.rensarix.octopus.privacy.PrivacyDialog
import com.rensarix.octopus.welcome.presenter.WelcomePresenter
import com.rensarix.octopus.welcome.view.WelcomeView
import com.rensarix.octopus_common.helper.ZhiDaoHelper
import com.rensarix.octopus_user.ui.LoginActivity
import com.rensarix.octopus_work_order.util.parseIntOrZero
import com.rensarix.zhidao_core.bean.ZhiDaoWelcomeBean
import com.meituan.android.walle.WalleChannelReader
import kotlinx.android.synthetic.main.activity_welcome.*
import java.io.File

@Route(path = "/app/WelcomeActivity")
class WelcomeActivity : BaseActivity<WelcomePresenter>(), WelcomeView {
    /**
     * Welcome content from ZhiDaoHelper; its localPath, tzlj and zssc drive the image, the jump
     * target and the countdown length.
     */
    private var welcomeBean: ZhiDaoWelcomeBean? = null
    /**
     * True only when localPath points to an existing file; without it the countdown is skipped
     * entirely.
     */
    private var hasLocalImage: Boolean = false
    /**
     * Kept so that onDestroy and leaveSplash can cancel it; null when no countdown was started.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun usesColoredStatusBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An existing task being brought back to front must not replay the splash flow, so this
        // instance closes at once.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        hideSystemUi()
        NetEventReporter().registerNetListener()
        checkPrivacyAgreement()
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    override fun initListeners() {
        presenter = WelcomePresenter(this)
    }

    override fun initView() {
        welcomeBean = ZhiDaoHelper.getWelcomeBean()

        val appName = AppInfoUtils.getApplicationName(this, packageName)
        CommonUiConfig.setAppName(appName)
        val localPath = welcomeBean?.localPath
        if (welcomeBean == null || localPath.isNullOrEmpty()) {
            welcomeImage.setImageResource(R.drawable.res_img_welcome_bg)
            hasLocalImage = false
        } else {
            // A stale path to a deleted file resets the stored welcome data and falls back to the
            // bundled image.
            if (File(localPath).exists()) {
                hasLocalImage = true
                // Caching is off, so a welcome image replaced under the same path is read fresh
                // from disk.
                Glide.with(this).load("file://$localPath").diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .error(R.drawable.res_img_welcome_bg)
                    .into(welcomeImage)
                // The jump control only appears, with its breathing animation, when a jump target
                // exists.
                if (!welcomeBean?.tzlj.isNullOrEmpty()) {
                    jumpImage.visibility = View.VISIBLE
                    val animation = AnimationUtils.loadAnimation(this, R.anim.anim_welcome_breath)
                    jumpImage.startAnimation(animation)
                }
            } else {
                ZhiDaoHelper.reset()
                welcomeImage.setImageResource(R.drawable.res_img_welcome_bg)
                hasLocalImage = false
            }
        }
    }


    override fun initData() {
        skip.clicks(this) {
            countDownTimer?.cancel()
            leaveSplash()
        }
        jumpImage.clicks(this) {
            // The jump target is stored before leaving, so the next screen can read it from
            // StoragePaths.
            StoragePaths.userDataPath = welcomeBean?.tzlj
            leaveSplash()
        }
    }

    /**
     * 结束启动页：已保存的用户信息完整时自动登录，否则进入登录页
     */
    private fun leaveSplash() {

        // leaveSplash can be reached from skip, the jump image and the timer's onFinish, so
        // cancelling here stops a manual exit from being followed by a second timer-driven call.
        countDownTimer?.cancel()
        // Auto-login needs all of zyid, mobile and authorization; if any one is null or empty the
        // user goes to the login screen.
        val userInfo = UserRepository.getInstance().getUser()

        if (userInfo == null || userInfo.zyid.isNullOrEmpty()
            || userInfo.mobile.isNullOrEmpty() || userInfo.authorization.isNullOrEmpty()
        ) {
            flRootView.visibility = View.GONE
            // The root view is hidden first and navigation is posted, so the splash content is
            // gone before the login screen starts.
            flRootView.post {
                navigateToLogin()
            }
        } else {
            // While the saved user is being logged in, the skip and jump controls are removed so
            // they cannot trigger leaveSplash again.
            skip.visibility = View.GONE
            jumpImage.clearAnimation()
            jumpImage.visibility = View.GONE
            auto_login_loading.visibility = View.VISIBLE
            // Navigation is deferred until the presenter reports back through onLoginChecked.
            presenter.login(userInfo)
        }
    }

    override fun onLoginChecked(isSuccess: Boolean) {
        if (isSuccess) {
            navigateToMain()
        } else {
            navigateToLogin()
        }
    }

    private fun checkPrivacyAgreement() {
        // The flag defaults to true, so a fresh install with no stored value shows the privacy
        // dialog.
        val isFirstUser = MmkvStore.getDefaultStore().decodeBool("isFirstUseApp", true)
        if (isFirstUser) {
            showPrivacyDialog()
        } else {
            startSkipCountDown()
        }
    }

    private fun startSkipCountDown() {
        skip.visibility = View.VISIBLE
        if (hasLocalImage) {
            val waitTime = welcomeBean?.zssc?.let { it.parseIntOrZero() } ?: 0
            // Total countdown seconds: a non-positive zssc gives 4, otherwise one extra second is
            // added, e.g. zssc "5" gives 6 s, a 6000 ms timer ticking every 1000 ms.
            var timer = if (waitTime <= 0) 4 else waitTime + 1
            countDownTimer = object : CountDownTimer((timer * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division shows whole seconds left, e.g. 2400 ms left shows "2 跳过".
                    skip.text = "${millisUntilFinished / 1000} 跳过"
                }

                override fun onFinish() {
                    leaveSplash()
                }
            }
            countDownTimer?.start()
        } else {
            leaveSplash()
        }
    }

    private fun navigateToLogin() {
        HyxAnalytics.onEvent("WelcomeActivity timer exception Login")
        LoginActivity.Launcher.start(this)
    }

    private fun navigateToMain() {
        HyxAnalytics.onEvent("WelcomeActivity timer exception main")
        AnalysisReporter.reportWithExtra("001", "0001", null)
        AnalysisReporter.cleanCacheIfEnabled()

        PushHelper.bindUser(applicationContext)
        if (UserInfoProvider.isTaiCang()) {
            RouterUtils.navigate("/app/TcMainActivity")
        } else {
            RouterUtils.navigate("/app/MainActivity")
        }
    }

    /**
     * 显示隐私弹窗
     */
    private fun showPrivacyDialog() {
        val dialog = PrivacyDialog(this, object : PrivacyDialog.Callback2 {
            override fun onAgree(dialog: PrivacyDialog) {
                dialog.dismiss()
                // The flag is read again so that push and analytics setup runs only on the first
                // agreement, before the flag is cleared below.
                val isFirstUser =
                    MmkvStore.getDefaultStore().decodeBool("isFirstUseApp", true)
                if (isFirstUser) {
                    PushHelper.init(
                        this@WelcomeActivity, !UiUtils.isProduct(),
                        WalleChannelReader.getChannel(this@WelcomeActivity)
                    )
                    WalleChannelReader.getChannel(this@WelcomeActivity)
                    // A failure in analytics setup is only printed, so the flag is still cleared
                    // and the countdown still starts.
                    try {
                        AnalysisHolder.instance.init(
                            this@WelcomeActivity.applicationContext,
                            UserInfoProvider.isLoggedIn()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    MmkvStore.getDefaultStore().encode("isFirstUseApp", false)
                }
                startSkipCountDown()
            }

            override fun onExit(dialog: PrivacyDialog) {
                dialog.dismiss()
                // Declining the privacy terms ends the whole process rather than just this screen.
                Process.killProcess(Process.myPid())
            }
        })
        dialog.show()
    }

    private fun hideSystemUi() {
        val decorView = window.decorView
        // Lays the content under the status and navigation bars and hides both; with the sticky
        // flag, bars shown by a swipe hide again on their own.
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

}
