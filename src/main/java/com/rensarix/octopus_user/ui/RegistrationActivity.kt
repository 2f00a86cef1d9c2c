/*
 * A registration screen that collects a phone number, an SMS code, a name and the et_ygh and
 * et_jgh fields, then submits them through LoginPresenter. Every edit re-runs the text listeners,
 * which update the submit button and the code-request button. attemptCount grows with failed
 * requests: from 2 a picture-code dialog must be passed before a code is sent, and from 6 the code
 * button stays disabled. On a successful submit, the phone is added to a dash-separated history in
 * MMKV and the audit screen opens.
 */
package com.rensarix.octopus_user.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.PhoneNumberUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.lib_widget.view.CountDownTimerButton
import com.rensarix.octopus_user.R
import com.rensarix.octopus_user.presenter.LoginPresenter
import kotlinx.android.synthetic.main.activity_registration.*

class RegistrationActivity : BaseActivity<LoginPresenter>() {

    // Failed submissions with error code 0 add one to this counter. Other failures overwrite it
    // with the presenter's error code, so it can jump instead of stepping by one.
    private var attemptCount = 0 // 尝试次数逻辑

    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, RegistrationActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_registration

    override fun initView() {
        setToolbarTitle("注册")
        // If the layout has no navi_line, findViewById returns null and the exception from setting
        // visibility is swallowed, so setup goes on.
        try {
            findViewById<View>(R.id.navi_line).visibility = View.GONE
        } catch (e: Exception) {
        }
        btn_countdown_login.beforeText = getString(R.string.register_validcode_request)
        btn_countdown_login.finishText = getString(R.string.register_validcode_request)
        btn_countdown_login.endTipText = ""
        // Stays disabled until the phone field holds at least 11 characters.
        btn_countdown_login.isEnabled = false
    }

    override fun initListeners() {
        presenter = LoginPresenter()
    }

    override fun initData() {
        super.initData()

        ViewEvents.textChanges(et_phone, this) {
            updateSubmitButton()
            var phone = et_phone.text.toString().trim()
            // Only length and the attempt limit are checked here. For example, a valid number with
            // attemptCount 6 still leaves the button disabled.
            if (attemptCount < 6 && phone.length >= 11) {
                btn_countdown_login.isEnabled = true
            } else {
                btn_countdown_login.isEnabled = false
            }
            // The error hint shows only for non-empty invalid text; an empty field hides it.
            if (phone.isNotEmpty() && PhoneNumberUtils.isValidPhone(phone)) {
                errTv.visibility = View.INVISIBLE
            } else if (phone.isNotEmpty()) {
                errTv.visibility = View.VISIBLE
            } else {
                errTv.visibility = View.INVISIBLE
            }
        }
        ViewEvents.textChanges(et_code, this) {
            updateSubmitButton()
        }
        ViewEvents.textChanges(et_name, this) {
            updateSubmitButton()
        }
        ViewEvents.textChanges(et_ygh, this) {
            updateSubmitButton()
        }
        ViewEvents.textChanges(et_jgh, this) {
            updateSubmitButton()
        }
        ViewEvents.clicks(btn_countdown_login, this) {
            val phone = et_phone.text.toString().trim()
            // Validity is checked again here because the button is enabled on length alone.
            if (phone.length >= 11 && PhoneNumberUtils.isValidPhone(phone)) {
                sendSmsCode(phone)
            } else {
                ToastUtils.showToast("请输入正确的手机号")
            }
        }
        ViewEvents.clicks(tjBtn, this) {
            submitRegistration()
        }
        // When the countdown ends, the button is re-enabled only if the attempt limit and phone
        // length still allow it; otherwise it stays disabled.
        btn_countdown_login.setOnCountDownTimeListener(object : CountDownTimerButton.OnCountDownTimeListener {
            override fun onFinish() {
                if (attemptCount < 6 && et_phone.text.toString().trim().length >= 11) {
                    btn_countdown_login.isEnabled = true
                }
            }

            override fun onCountDownTime(time: Long) {}
        })
    }

    // Kept so the picture-code callback can show errors inside the open dialog. Each send at 2 or
    // more attempts replaces it with a new dialog.
    private var picCodeDialog: CodeDialog? = null

    fun currentPicCodeDialog(): CodeDialog? {
        return picCodeDialog
    }

    fun sendSmsCode(phone: String) {
        // With attemptCount 2 or more, the picture code is verified first and its aqm is passed on
        // to sendVoiceCode. With 0 or 1, the code is sent at once with an empty aqm.
        if (attemptCount >= 2) {
            picCodeDialog = CodeDialog(this, object : CodeDialog.Callback {
                override fun onConfirm(uuid: String, code: String) {
                    presenter?.checkPicCode(this@RegistrationActivity, uuid, code, "1") { info, _, success, errMsg ->
                        if (success) {
                            presenter?.sendVoiceCode(this@RegistrationActivity, phone, aqm = info?.aqm ?: "") { success, errorCode ->
                                if (success) {
                                    ToastUtils.showToast("验证码已发送")
                                    btn_countdown_login.startCountDown()
                                    // Disabled right after the countdown starts, so a second tap
                                    // cannot send another code while it runs.
                                    btn_countdown_login.isEnabled = false
                                } else {
                                    // The presenter's error code replaces the counter, and that
                                    // value then drives the gates at 2 and 6.
                                    attemptCount = errorCode
                                }
                            }
                        } else {
                            // currentPicCodeDialog only returns picCodeDialog, so the error
                            // appears inside the open dialog.
                            currentPicCodeDialog()?.showError(errMsg)
                        }
                    }

                }

            })
            picCodeDialog?.setOnDismissListener {
                // After the dialog closes, the keyboard is hidden for all five inputs following a
                // 100 ms delay.
                Handler().postDelayed({
                    UiUtils.hideKeyboardForViews(this, listOf(et_phone,et_code,et_jgh,et_ygh,et_name))
                },100)
            }
            picCodeDialog?.show()
        } else {
            presenter?.sendVoiceCode(this@RegistrationActivity, phone, aqm = "") { success, errorCode ->
                if (success) {
                    ToastUtils.showToast("验证码已发送")
                    btn_countdown_login.startCountDown()
                    btn_countdown_login.isEnabled = false
                } else {
                    attemptCount = errorCode
                }
            }
        }
    }

    fun submitRegistration() {
        val phone = et_phone.text.toString().trim()
        val code = et_code.text.toString().trim()
        val name = et_name.text.toString().trim()
        val ygh = et_ygh.text.toString().trim()
        val jgh = et_jgh.text.toString().trim()
        // Sends the five trimmed values plus an empty string; the callback decides between
        // navigation and counting a failure.
        presenter?.verifyRegisterInfo(this, phone, name, ygh, jgh, code, "") { successful, errorCode ->
            if (successful) {
                ToastUtils.showToast("注册成功")
                try {
                    var cachePhone = MmkvStore.getDefaultStore().decodeString("key_reg_hc_phone") ?: ""
                    // 保存注册过的手机号历史记录
                    if (!cachePhone.contains(phone)) {
                        // For example, an empty history becomes "-13800000000", and each later
                        // registration appends "-" and the new number.
                        val phoneArray = cachePhone.split("-")
                        // With more than 40 entries, the history is cut to its last five entries,
                        // written newest first, before the new number is appended.
                        if (phoneArray.size > 40) {
                            val last = phoneArray.lastIndex
                            cachePhone = "${phoneArray[last]}-${phoneArray[last - 1]}-${phoneArray[last - 2]}-${phoneArray[last - 3]}-${phoneArray[last - 4]}"
                        }
                        MmkvStore.getDefaultStore().encode("key_reg_hc_phone", cachePhone + "-" + phone)
                    }
                }catch (e:Exception) {}
                AuditActivity.Launcher.start(this)
                finish()
            } else {
                if(errorCode == 0) {
                    attemptCount ++
                }else {
                    attemptCount = errorCode
                }
            }
        }
    }

    fun updateSubmitButton() {
        val phone = et_phone.text.toString().trim()
        val code = et_code.text.toString().trim()
        val name = et_name.text.toString().trim()
        val ygh = et_ygh.text.toString().trim()
        val jgh = et_jgh.text.toString().trim()
        // Enabled only when all five fields are non-empty and the phone has at least 11 characters
        // and passes isValidPhone.
        tjBtn.isEnabled = phone.isNotEmpty() && phone.length >= 11 && PhoneNumberUtils.isValidPhone(phone) && code.isNotEmpty() && name.isNotEmpty() && ygh.isNotEmpty() && jgh.isNotEmpty()
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun onStop() {
        super.onStop()
        // The button state and the running countdown are kept while stopped.
    }

    override fun onDestroy() {
        // The countdown is released when the screen is destroyed.
        btn_countdown_login.releaseCountDown()
        super.onDestroy()
    }

}
