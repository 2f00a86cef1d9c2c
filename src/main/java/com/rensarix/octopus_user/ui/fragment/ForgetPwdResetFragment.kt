/*
 * Runs the second step of a password reset: it receives the phone and "aqm" from the
 * code-verification step's arguments, collects a new password twice, and calls
 * presenter.resetPassword, finishing the activity on success. Each password field has a clear icon
 * that is visible only when the field has text, and the confirm button is enabled only when both
 * fields are non-empty. On confirm, the password format is checked first, then that both entries
 * match.
 */
package com.rensarix.octopus_user.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.binding.textChanges
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.PasswordUtils
import com.rensarix.octopus_user.R
import com.rensarix.octopus_user.presenter.ForgetPresenter

class ForgetPwdResetFragment : BaseFragment<ForgetPresenter>() {
    /**
     * Both values are read from arguments in initListeners, and a missing argument becomes an
     * empty string.
     */
    private lateinit var phone: String
    private lateinit var aqm: String

    override fun getLayoutId(): Int = R.layout.fragment_forget_pwd_reset

    override fun initListeners() {
        phone = arguments?.getString("phone") ?: ""
        aqm = arguments?.getString("aqm") ?: ""
    }

    override fun onAttached() {
        presenter = ForgetPresenter()
    }

    override fun isTransparentStatusBar(): Boolean = false

    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

    override fun initData() {
        requireView().findViewById<ImageView>(R.id.imgClose).clicks(this) {
            activity?.finish()
        }

        // Losing focus, or focusing an empty field, hides the clear icon.
        requireView().findViewById<EditText>(R.id.pwdEditor).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && requireView().findViewById<EditText>(R.id.pwdEditor).text.isNotEmpty()) {
                requireView().findViewById<ImageView>(R.id.pwdClear).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.pwdClear).visibility = View.GONE
            }
        }
        requireView().findViewById<ImageView>(R.id.pwdClear).clicks(this) {
            requireView().findViewById<EditText>(R.id.pwdEditor).setText("")
        }
        requireView().findViewById<EditText>(R.id.pwd2Editor).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && requireView().findViewById<EditText>(R.id.pwd2Editor).text.isNotEmpty()) {
                requireView().findViewById<ImageView>(R.id.pwd2Clear).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.pwd2Clear).visibility = View.GONE
            }
        }
        requireView().findViewById<ImageView>(R.id.pwd2Clear).clicks(this) {
            requireView().findViewById<EditText>(R.id.pwd2Editor).setText("")
        }
        // The text listener shows the icon whenever text exists, whatever the focus, and refreshes
        // the confirm button.
        requireView().findViewById<EditText>(R.id.pwdEditor).textChanges(this) {
            if (requireView().findViewById<EditText>(R.id.pwdEditor).text.isNotEmpty()) {
                requireView().findViewById<ImageView>(R.id.pwdClear).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.pwdClear).visibility = View.GONE
            }
            updateConfirmButton()
        }
        requireView().findViewById<EditText>(R.id.pwd2Editor).textChanges(this) {
            if (requireView().findViewById<EditText>(R.id.pwd2Editor).text.isNotEmpty()) {
                requireView().findViewById<ImageView>(R.id.pwd2Clear).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.pwd2Clear).visibility = View.GONE
            }
            updateConfirmButton()
        }
        requireView().findViewById<AppCompatButton>(R.id.confirmBtn).clicks(this) {
            // Only the first field is format-checked, and the second must equal it exactly.
            if (!PasswordUtils.isValidPassword(requireView().findViewById<EditText>(R.id.pwdEditor).text.toString())) {
                ToastUtils.showToast("密码格式错误")
            } else if (requireView().findViewById<EditText>(R.id.pwdEditor).text.toString() != requireView().findViewById<EditText>(R.id.pwd2Editor).text.toString()) {
                ToastUtils.showToast("两次输入的密码不一致")
            } else {
                // context!! requires the fragment to still be attached when the click is handled,
                // and the first field's text is sent as the new password.
                presenter.resetPassword(context!!, phone, requireView().findViewById<EditText>(R.id.pwdEditor).text.toString(), aqm) {
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Enables confirmBtn only when both password fields contain text.
     */
    private fun updateConfirmButton() {
        val btn = requireView().findViewById<AppCompatButton>(R.id.confirmBtn)
        btn.isEnabled = requireView().findViewById<EditText>(R.id.pwdEditor).text.isNotEmpty() && requireView().findViewById<EditText>(R.id.pwd2Editor).text.isNotEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
