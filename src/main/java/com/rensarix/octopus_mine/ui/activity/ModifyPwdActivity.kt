/*
 * Changes the account password using three fields: old, new and confirmation. initData wires text
 * watchers that keep the confirm button enabled only while all three fields are non-empty. It also
 * wires a click that validates locally before calling MinePresenter.changePassword. On success the
 * page shows a toast and closes.
 */
package com.rensarix.octopus_mine.ui.activity

import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.PasswordUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.presenter.MinePresenter

class ModifyPwdActivity : BaseActivity<MinePresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_modify_pwd

    override fun initView() {
        setToolbarTitle(R.string.mine_title_modify_pwd)
    }

    override fun initListeners() {
        // The presenter is created here, so this must run before any click reaches submitModify.
        presenter = MinePresenter()
    }

    override fun initData() {
        ViewEvents.textChanges(findViewById<EditText>(R.id.oldPwd), this) { onOldPwdInput(it) }
        ViewEvents.textChanges(findViewById<EditText>(R.id.newPwd), this) { onNewPwdInput(it) }
        ViewEvents.textChanges(findViewById<EditText>(R.id.confirmPwd), this) { onConfirmPwdInput(it) }
        ViewEvents.clicks(findViewById<AppCompatButton>(R.id.confirmBtn), this) { submitModify() }
    }

    private fun onOldPwdInput(text: CharSequence) {
        updateConfirmState()
    }

    private fun onNewPwdInput(text: CharSequence) {
        updateConfirmState()
    }

    private fun onConfirmPwdInput(text: CharSequence) {
        updateConfirmState()
    }

    private fun submitModify() {
        val oldPwd = findViewById<EditText>(R.id.oldPwd).text.toString()
        val newPwd = findViewById<EditText>(R.id.newPwd).text.toString()
        val confirmPwd = findViewById<EditText>(R.id.confirmPwd).text.toString()

        // The format is checked before the match, so a malformed new password reports its format
        // even when the two entries differ. The old password gets no local check.
        if (!PasswordUtils.isValidPassword(newPwd)) {
            ToastUtils.showToast("新密码格式错误")
        } else if (confirmPwd != newPwd) {
            ToastUtils.showToast("两次输入的密码不一致")
        } else {
            // Finishing happens only inside this callback, so the page stays open until the
            // presenter invokes it.
            presenter.changePassword(this, oldPwd, newPwd, confirmPwd) {
                ToastUtils.showToastResId(R.string.modify_success)
                finish()
            }
        }
    }

    private fun updateConfirmState() {
        val oldPwd = findViewById<EditText>(R.id.oldPwd).text.toString()
        val newPwd = findViewById<EditText>(R.id.newPwd).text.toString()
        val confirmPwd = findViewById<EditText>(R.id.confirmPwd).text.toString()
        // Only emptiness is checked here, and format and matching wait for the click. For example,
        // three different non-empty values enable the button, and the format or mismatch message
        // appears when it is tapped.
        findViewById<AppCompatButton>(R.id.confirmBtn).isEnabled = oldPwd.isNotEmpty() && newPwd.isNotEmpty() && confirmPwd.isNotEmpty()
    }
}
