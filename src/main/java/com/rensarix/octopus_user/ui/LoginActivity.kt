/*
 * Runs a login screen that signs a user in either by phone and password or by phone and SMS code,
 * switching between two layouts through loginMode. initView builds the SafeKeyboard and the
 * countdown button, initListeners creates the presenter, and initData wires every listener and
 * pre-fills the last successful mobile. Clicks go through validation in submitLogin or
 * requestSmsCode, then into presenter callbacks that either route onward after success or update
 * pwdErrorCount and codeErrorCount. Those two counters are shared state: at 2 or more a
 * picture-code dialog must be passed first, and at 6 or more the login button stays disabled.
 */
package com.rensarix.octopus_user.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.api.user.bean.resp.LoginInitInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.binding.setOnThrottleClickListener
import com.quaravel.libs.common.binding.textChanges
import com.quaravel.libs.common.input.MultiTapListener
import com.quaravel.libs.common.utils.DeveloperToolLauncher
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.PrefsUtils
import com.quaravel.libs.common.utils.PhoneNumberUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.UiUtils
import com.quaravel.push.PushHelper
import com.rensarix.business_common.analysis.AnalysisReporter
import com.rensarix.commonui.view.HyxCommonButton
import com.rensarix.lib_widget.HyxPhoneEditText
import com.rensarix.lib_widget.view.CountDownTimerButton
import com.rensarix.ljckeyboard.SafeKeyboard
import com.rensarix.octopus_user.R
import com.rensarix.octopus_user.bean.CheckPicCodeInfo
import com.rensarix.octopus_user.presenter.LoginPresenter

/**
 * ARouter maps this path to the activity, so it can be opened by route as well as through
 * Launcher.start.
 */
@Route(path = "/user/LoginActivity")
class LoginActivity : BaseActivity<LoginPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_login
    /**
     * Lateinit and assigned only in initView; onPause and onDestroy use it, so they throw
     * UninitializedPropertyAccessException if initView has not run.
     */
    private lateinit var keyboard: SafeKeyboard // 安全键盘
    /**
     * Set to the server's error count, or incremented when the server reports 0, after each failed
     * password login. At 2 or more submitLogin shows the picture-code dialog, and at 6 or more
     * updateLoginButton keeps the button disabled in password mode.
     */
    private var pwdErrorCount = 0
    /**
     * Set from sendSmsCode's error code or from a failed code login. At 2 or more requestSmsCode
     * asks for a picture code first; at 6 or more the login button stays disabled in code mode and
     * onFinish stops re-enabling the countdown button.
     */
    private var codeErrorCount = 0
    /**
     * Flipped only after switchPasswordVisibility swaps the transformation, so it always describes
     * what pwdEditor shows at that moment.
     */
    private var passwordVisible = false
    /**
     * Readable from outside but replaced only here; each gated attempt creates a new dialog, and
     * the callbacks call showError on whichever instance is current.
     */
    var picCodeDialog: CodeDialog? = null
        private set
    /**
     * Holds the aqm value from a successful picture-code check in password mode; doLogin receives
     * it as picCodeVersion, and it is cleared when no picture code is needed.
     */
    private var picCodeToken = ""
    /**
     * Same idea for SMS requests: the aqm value is passed to sendSmsCode, or the field is cleared
     * when the counter is below 2.
     */
    private var picCodeForSms = ""
    /**
     * Every branch compares against "1", so any value other than "1" behaves as code mode.
     */
    private var loginMode = "1" // 1=密码登录, 2=验证码登录

    companion object Launcher {
        @JvmStatic
        fun start(context: Context) {
            // CLEAR_TASK with NEW_TASK leaves this screen as the only activity in a fresh task, so
            // Back cannot return to earlier screens; NEW_TASK also lets a non-activity Context
            // start it.
            val intent = Intent(context, LoginActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        // Swipe-back is turned off, so the screen can only be left through the navigation in this
        // class or the system Back action.
        this.setSwipeBackEnable(false)
        setupAgreementText()
        // 键盘初始化
        keyboard = SafeKeyboard(this, findViewById(R.id.keyboardPlace), R.layout.layout_keyboard_containor,
            R.id.safeKeyboardLetter, findViewById(R.id.root_view), findViewById(R.id.root_view))

        // All four editors across both layouts share this one keyboard, so hiding or releasing it
        // covers both modes.
        keyboard.bindEditTexts(findViewById<HyxPhoneEditText>(R.id.phoneEditor),
            findViewById<EditText>(R.id.pwdEditor),
            findViewById<HyxPhoneEditText>(R.id.phoneEditor_yzm), findViewById<EditText>(R.id.pwdEditor_yazm))
        // Before-text and finish-text use the same string, so the button reads the same before the
        // first request and after a countdown ends.
        findViewById<CountDownTimerButton>(R.id.btn_countdown_login).setBeforeText(getString(R.string.register_validcode_request))
        findViewById<CountDownTimerButton>(R.id.btn_countdown_login).setFinishText(getString(R.string.register_validcode_request))
        findViewById<CountDownTimerButton>(R.id.btn_countdown_login).setEndTipText("")
    }

    override fun initImmersionBarColor(color:Int) {
        // Any failure while setting up the status bar is caught and printed, so it cannot stop the
        // activity from starting.
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar.statusBarColor(color)
                .keyboardEnable(false)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupAgreementText() {
        // The two link phrases are located with indexOf and given a span over index to
        // index+length. With the 7-character prefix, the first link covers 7 to 11, the joining
        // character sits at 11, and the second link covers 12 to 17.
        val spanableInfo = SpannableStringBuilder()
        spanableInfo.append("我已阅读并同意").append("用户协议").append("和").append("隐私权政策")
        val yhxy = "用户协议"
        var clickIndex = spanableInfo.toString().indexOf(yhxy)
        // indexOf returns -1 if the phrase is missing; this check skips the span instead of
        // passing a negative start.
        if (clickIndex >= 0) {
            spanableInfo.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    RouterUtils.openUserAgreement()
                }

                // Overriding updateDrawState replaces the default link look with this colour and
                // no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.color_1882FB)
                    ds.isUnderlineText = false
                }
            }, clickIndex, clickIndex + yhxy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val strdc = "隐私权政策"
        clickIndex = spanableInfo.toString().indexOf(strdc)
        if (clickIndex >= 0) {
            spanableInfo.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    RouterUtils.openPrivacyPolicy()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.color_1882FB)
                    ds.isUnderlineText = false
                }
            }, clickIndex, clickIndex + strdc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight hides the tap background.
        findViewById<TextView>(R.id.agreeText).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.agreeText).highlightColor = resources.getColor(R.color.transparent)
        findViewById<TextView>(R.id.agreeText).setText(spanableInfo, TextView.BufferType.SPANNABLE)
    }

    override fun initListeners() {
        // The presenter is only created here, and every call uses presenter?., so a call made
        // before this point is silently skipped.
        presenter = LoginPresenter()
    }

    override fun initData() {
        // 非正式环境下连续点击标题 5 次触发
        if (!UiUtils.isProduct()) {
            val launcher = this
            findViewById<TextView>(R.id.login_title).setOnTouchListener(
                MultiTapListener({ DeveloperToolLauncher.openServerConfig(launcher) }, 5)
            )
        }
        // Each of the four editors recomputes the login button on every change, so the button
        // state always follows the visible mode's fields.
        findViewById<HyxPhoneEditText>(R.id.phoneEditor).textChanges(this) {
            updateLoginButton()
        }
        findViewById<EditText>(R.id.pwdEditor).textChanges(this) {
            updateLoginButton()
            // The clear icon appears only when the trimmed password is non-empty.
            if (findViewById<EditText>(R.id.pwdEditor).text.toString().trim().isNotEmpty()) {
                findViewById<ImageView>(R.id.iv_clear_pass).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_clear_pass).visibility = View.GONE
            }
        }
        findViewById<HyxPhoneEditText>(R.id.phoneEditor_yzm).textChanges(this) {
            updateLoginButton()
        }
        findViewById<EditText>(R.id.pwdEditor_yazm).textChanges(this) {
            updateLoginButton()
        }
        findViewById<ImageView>(R.id.iv_clear_pass).setOnThrottleClickListener(applifecycle = this) {
            findViewById<EditText>(R.id.pwdEditor).setText("")
        }
        findViewById<ImageView>(R.id.iv_show_pass).setOnThrottleClickListener(applifecycle = this) {
            switchPasswordVisibility()
        }
        findViewById<TextView>(R.id.forgetText).setOnThrottleClickListener(applifecycle = this) {
            // 记录上次获取验证码的手机号和时间
            PrefsUtils.put("lastGetCodePhone", if (loginMode == "1") findViewById<HyxPhoneEditText>(R.id.phoneEditor).text.toString().trim() else findViewById<HyxPhoneEditText>(R.id.phoneEditor_yzm).text.toString().trim())
            PrefsUtils.put("lastGetCodeTime", System.currentTimeMillis())
            // 跳转到忘记密码页面
            val intent = Intent(this, ForgetPwdActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.toyzmText).setOnThrottleClickListener(applifecycle = this) {
            // loginMode changes before the setText calls, so any text watcher they trigger
            // evaluates the new mode. The phone number is carried over through phoneText, while
            // the secret field of the newly shown layout is emptied.
            if (loginMode == "1") {
                loginMode = "2"
                findViewById<HyxPhoneEditText>(R.id.phoneEditor_yzm).setText(findViewById<HyxPhoneEditText>(R.id.phoneEditor).phoneText.toString().trim())
                findViewById<EditText>(R.id.pwdEditor_yazm).setText("")
                // 隐藏密码布局，显示验证码布局
                findViewById<LinearLayout>(R.id.layout_mm).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_yzm).visibility = View.VISIBLE
                // 切换按钮文字
                findViewById<TextView>(R.id.toyzmText).text = "密码登录"
            } else {
                loginMode = "1"
                findViewById<HyxPhoneEditText>(R.id.phoneEditor).setText(findViewById<HyxPhoneEditText>(R.id.phoneEditor_yzm).phoneText.toString().trim())
                findViewById<EditText>(R.id.pwdEditor).setText("")
                // 隐藏清除按钮
                findViewById<ImageView>(R.id.iv_clear_pass).visibility = View.GONE
                // 显示密码布局，隐藏验证码布局
                findViewById<LinearLayout>(R.id.layout_mm).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_yzm).visibility = View.GONE
                // 切换按钮文字
                findViewById<TextView>(R.id.toyzmText).text = "验证码登录"
            }
        }
        // 获取验证码按钮
        findViewById<CountDownTimerButton>(R.id.btn_countdown_login).setOnThrottleClickListener(applifecycle = this) {
            // Example: a 10-digit entry fails the length test and shows the toast before
            // isValidPhone is consulted.
            val phone = findViewById<HyxPhoneEditText>(R.id.phoneEditor_yzm).phoneText.toString().trim()
            if (phone.length < 11 || !PhoneNumberUtils.isValidPhone(phone)) {
                ToastUtils.showToast("请输入正确的手机号")
                return@setOnThrottleClickListener
            }
            requestSmsCode(phone)
        }
        findViewById<CountDownTimerButton>(R.id.btn_countdown_login).setOnCountDownTimeListener(
            object : CountDownTimerButton.OnCountDownTimeListener {
                override fun onFinish() {
                    // After a countdown ends, the button is re-enabled only while codeErrorCount
                    // is below 6; from 6 on it stays disabled.
                    if (codeErrorCount < 6) {
                        findViewById<CountDownTimerButton>(R.id.btn_countdown_login).setEnabled(true)
                    }
                }

                override fun onCountDownTime(time: Long) {

                }

            }
        )
        // 注册
        findViewById<TextView>(R.id.to_reg_btn).setOnThrottleClickListener(applifecycle = this) {
            RegistrationActivity.start(this)
        }
        findViewById<HyxCommonButton>(R.id.loginBtn).setOnThrottleClickListener(applifecycle = this) {
            // 隐藏安全键盘
            if (keyboard.isShowing()) {
                keyboard.hide()
            }
            // agreePrivacy's selected state acts as the agreement checkbox; without it only the
            // bubble is shown and nothing is submitted.
            if (!findViewById<ImageView>(R.id.agreePrivacy).isSelected) {
                findViewById<TextView>(R.id.tvBubble).visibility = View.VISIBLE
                return@setOnThrottleClickListener
            }
            submitLogin()
        }
        // doLogin saves this value after each successful login; the cursor is placed at its end.
        val mobile = PrefsUtils.get("lastLoginMobile", "") as String
        findViewById<HyxPhoneEditText>(R.id.phoneEditor).setText(mobile)
        findViewById<HyxPhoneEditText>(R.id.phoneEditor).setSelection(mobile.length)
        // A plain click listener is used here, so every tap toggles the selection; the bubble
        // hides on either toggle.
        findViewById<ImageView>(R.id.agreePrivacy).setOnClickListener {
            findViewById<ImageView>(R.id.agreePrivacy).isSelected = !findViewById<ImageView>(R.id.agreePrivacy).isSelected
            // 点击后隐藏气泡
            findViewById<TextView>(R.id.tvBubble).visibility = View.GONE
        }
    }

    private fun switchPasswordVisibility() {
        // The transformation is swapped according to the current flag, and the flag is flipped
        // afterwards.
        if (!passwordVisible) {
            findViewById<EditText>(R.id.pwdEditor).transformationMethod =
                HideReturnsTransformationMethod.getInstance()
            findViewById<ImageView>(R.id.iv_show_pass).setImageResource(R.mipmap.open_eye_icon)
        } else {
            findViewById<EditText>(R.id.pwdEditor).transformationMethod =
                PasswordTransformationMethod.getInstance()
            findViewById<ImageView>(R.id.iv_show_pass).setImageResource(R.mipmap.close_eye_icon)
        }
        passwordVisible = !passwordVisible

        // Swapping the transformation can move the cursor, so it is put back at the end and the
        // view is redrawn.
        findViewById<EditText>(R.id.pwdEditor).setSelection(findViewById<EditText>(R.id.pwdEditor).text.toString().length)
        findViewById<EditText>(R.id.pwdEditor).postInvalidate()
    }

    /**
     * 发送短信验证码，检查 codeErrorCount
     */
    fun requestSmsCode(phone: String) {
        // Example: with codeErrorCount at 0 or 1 the SMS is sent directly with an empty picture
        // code; at 2 or more the dialog must succeed first. The dialog path passes the aqm value
        // to sendSmsCode.
        if (codeErrorCount >= 2) {
            picCodeDialog = CodeDialog(this, object : CodeDialog.Callback {
                override fun onConfirm(uuid: String, code: String) {
                    presenter?.checkPicCode(
                        this@LoginActivity, uuid, code, "1"
                    ) { info: CheckPicCodeInfo?, type: String, success: Boolean, errMsg: String ->
                        if (success) {
                            picCodeForSms = if (info != null) info.aqm.orEmpty() else ""
                            presenter?.sendSmsCode(this@LoginActivity, phone, picCodeForSms) { ok, errCode ->
                                if (ok) {
                                    ToastUtils.showToast("验证码已发送")
                                    findViewById<CountDownTimerButton>(R.id.btn_countdown_login).startCountDown()
                                    findViewById<CountDownTimerButton>(R.id.btn_countdown_login).isEnabled = false
                                } else {
                                    // A failed send replaces the counter with the returned code,
                                    // which can move it past the 2 or 6 thresholds.
                                    codeErrorCount = errCode
                                }
                            }
                        } else {
                            // A failed picture check reports errMsg through the dialog, and no SMS
                            // is sent.
                            picCodeDialog?.showError(errMsg)
                        }
                    }
                }
            })
            // Keyboard hiding for all four editors runs 100 ms after the dialog is dismissed, not
            // inside the dismiss callback itself.
            picCodeDialog?.setOnDismissListener {
                Handler().postDelayed({
                    UiUtils.hideKeyboardForViews(
                        this, listOf(
                            findViewById<HyxPhoneEditText>(R.id.phoneEditor),
                            findViewById<EditText>(R.id.pwdEditor),
                           findViewById<HyxPhoneEditText>(R.id.phoneEditor_yzm),
                           findViewById<EditText>(R.id.pwdEditor_yazm)
                        )
                    )
                }, 100)
            }
            picCodeDialog?.show()
        } else {
            picCodeForSms = ""
            presenter?.sendSmsCode(this, phone, "") { ok, errCode ->
                if (ok) {
                    ToastUtils.showToast("验证码已发送")
                    findViewById<CountDownTimerButton>(R.id.btn_countdown_login).startCountDown()
                    findViewById<CountDownTimerButton>(R.id.btn_countdown_login).isEnabled = false
                } else {
                    codeErrorCount = errCode
                }
            }
        }
    }

    fun submitLogin() {
        // Password mode checks only the mobile here; an empty password cannot reach this point
        // because updateLoginButton disables the button.
        if (loginMode == "1") {
            // 密码登录
            val password = findViewById<EditText>(R.id.pwdEditor).text.toString().trim()
            val mobile = findViewById<HyxPhoneEditText>(R.id.phoneEditor).phoneText.toString().trim()
            if (mobile.length < 11 || !PhoneNumberUtils.isValidPhone(mobile)) {
                ToastUtils.showToast("请输入正确的手机号")
                return
            }
            // At 2 or more failures the login waits for the dialog. doLogin then receives uuid as
            // picCode, the typed code as picCodeSeq, and the check's aqm value as picCodeVersion.
            if (pwdErrorCount >= 2) {
                picCodeDialog = CodeDialog(this, object : CodeDialog.Callback {
                    override fun onConfirm(uuid: String, code: String) {
                        presenter?.checkPicCode(
                            this@LoginActivity, uuid, code, "1"
                        ) { info: CheckPicCodeInfo?, type: String, success: Boolean, errMsg: String ->
                            if (success) {
                                picCodeToken = if (info != null) info.aqm.orEmpty() else ""
                                doLogin("pass", mobile, password, "", uuid, code, picCodeToken)
                            } else {
                                picCodeDialog?.showError(errMsg)
                            }
                        }
                    }
                })
                // Only the password-mode editors are hidden here, again with a 100 ms delay.
                picCodeDialog?.setOnDismissListener {
                    android.os.Handler().postDelayed({
                        UiUtils.hideKeyboardForViews(this, listOf(
                            findViewById<HyxPhoneEditText>(R.id.phoneEditor),
                            findViewById<EditText>(R.id.pwdEditor)
                        ))
                    }, 100)
                }
                picCodeDialog?.show()
            } else {
                // Below the threshold any token from an earlier dialog is cleared, so it is not
                // resent.
                picCodeToken = ""
                doLogin("pass", mobile, password, "")
            }
        } else {
            // 验证码登录
            val mobile = findViewById<HyxPhoneEditText>(R.id.phoneEditor_yzm).phoneText.toString().trim()
            val smsCode = findViewById<EditText>(R.id.pwdEditor_yazm).text.toString().trim()

            if (mobile.length < 11 || !PhoneNumberUtils.isValidPhone(mobile)) {
                ToastUtils.showToast("请输入正确的手机号")
                return
            }
            // Example: "12345" is rejected; six or more trimmed characters go on to doLogin with
            // an empty password.
            if (smsCode.length < 6) {
                ToastUtils.showToast("验证码长度有误")
                return
            }

            doLogin("code", mobile, "", smsCode)
        }
    }

    private fun updateLoginButton() {
        // The button is disabled when either visible field is empty or the matching counter has
        // reached 6. Example: pwdErrorCount of 6 keeps it disabled even with both fields filled.
        // The mobile is trimmed, the secret field is not.
        val isPasswordMode = loginMode == "1"
        if (isPasswordMode) {
            val mobile = findViewById<HyxPhoneEditText>(R.id.phoneEditor).phoneText.toString().trim()
            val password = findViewById<EditText>(R.id.pwdEditor).text.toString()
            val loginDisabled = (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password) || pwdErrorCount >= 6)
            findViewById<HyxCommonButton>(R.id.loginBtn).isEnabled = !loginDisabled
        } else {
            val mobile = findViewById<HyxPhoneEditText>(R.id.phoneEditor_yzm).phoneText.toString().trim()
            val smsCode = findViewById<EditText>(R.id.pwdEditor_yazm).text.toString()
            val loginDisabled = (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(smsCode) || codeErrorCount >= 6)
            findViewById<HyxCommonButton>(R.id.loginBtn).isEnabled = !loginDisabled
        }
    }

    // 执行登录
    private fun doLogin(
        type: String, mobile: String, password: String, sms: String,
        picCode: String = "", picCodeSeq: String = "", picCodeVersion: String = ""
    ) {
        // All picture-code arguments default to empty, so the plain password and code paths send
        // empty values. The callback either gives info on success or a null info with an error
        // count.
        presenter?.login(this, type, mobile, password, sms,
            picCode, picCodeSeq, picCodeVersion) { info: LoginInitInfo?, errorCount: Int ->
            if (info != null) {
                // 埋点
                AnalysisReporter.trackEvent("001", "0001")
                AnalysisReporter.upload()
                PushHelper.bindUser(applicationContext)
                PrefsUtils.put("lastLoginMobile", mobile)
                // 根据状态 zt 跳转
                when (info.zt) {
                    "0" -> {
                        RouterUtils.buildPostcard("/user/IdentitySelectActivity")
                            .withBoolean("key_common_data", true)
                            .navigation()
                    }
                    "1" -> {
                        if (UserInfoProvider.isTaiCang()) {
                            RouterUtils.navigate("/app/TcMainActivity")
                        } else {
                            RouterUtils.navigate("/app/MainActivity")
                        }
                    }
                    "2" -> {
                        UserInfoWaitApprovalActivity.start(this)
                        finish()
                    }
                    "3" -> {
                        RouterUtils.buildPostcard("/user/IdentitySelectActivity")
                            .withBoolean("key_common_data", false)
                            .navigation()
                    }
                    "4" -> {
                        UserInfoApprovalFailureActivity.start(this, info.ztms)
                        finish()
                    }
                }
            } else {
                Log.e("main", "------2:" + errorCount)
                // A non-zero server count replaces the counter; zero means increment. Example:
                // pwdErrorCount of 1 with errorCount 0 becomes 2, so the next password submit
                // opens the dialog, while errorCount 5 sets it straight to 5.
                if (errorCount != 0) {
                    if (type == "pass") {
                        pwdErrorCount = errorCount
                    } else {
                        codeErrorCount = errorCount
                    }
                } else {
                    if (type == "pass") {
                        pwdErrorCount++
                    } else {
                        codeErrorCount++
                    }
                }
                // Recomputed right away so that reaching 6 disables the button without waiting for
                // another edit.
                updateLoginButton()
                // checkAuditStatu
                if (type == "code") {
                    // After a failed code login, AuditActivity opens if the stored string contains
                    // the mobile as a substring.
                    val key_reg_hc_phone = MmkvStore.getDefaultStore().decodeString("key_reg_hc_phone") ?: ""
                    if (key_reg_hc_phone.contains(mobile)) {
                        AuditActivity.start(this)
                    }
                }
            }
        }
    }

    override fun onPause() {
        // 隐藏安全键盘
        if (keyboard.isShowing()) {
            keyboard.hide()
        }
        super.onPause()
    }

    override fun onDestroy() {
        // 释放安全键盘
        keyboard.release()
        // The keyboard is released before the base class is torn down.
        super.onDestroy()
    }
    override fun onStop() {
        super.onStop()
        // Any running countdown is dropped and the button is re-enabled whenever the screen stops;
        // unlike onFinish, this does not check codeErrorCount.
        findViewById<CountDownTimerButton>(R.id.btn_countdown_login).setEnabled(true)
        findViewById<CountDownTimerButton>(R.id.btn_countdown_login).releaseCountDown()
    }
}
