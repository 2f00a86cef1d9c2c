/*
 * Runs the first step of a password reset: the user enters a phone number, requests an SMS code,
 * types the code, and after the presenter verifies it the fragment navigates to
 * forgetPwdResetFragment with the phone and the value returned by verification. A TextWatcher
 * shows the phone as 3-4-4 digit groups, and every read of the field strips the spaces first.
 * After a successful send, the send time and the space-free phone are saved in PrefsUtils. The
 * saved phone prefills the field when the screen is shown again. A 60-second RxJava countdown
 * disables getCode, tracked by the counting flag, and is disposed in onDestroyView.
 */
package com.rensarix.octopus_user.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.navigation.Navigation
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.binding.textChangesImmediate
import com.quaravel.libs.common.log.LogUtil
import com.quaravel.libs.common.utils.PrefsUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.PhoneNumberUtils
import com.rensarix.octopus_user.R
import com.rensarix.octopus_user.presenter.ForgetPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ForgetPwdCodeFragment : BaseFragment<ForgetPresenter>() {
    private lateinit var imm: InputMethodManager
    /**
     * True while the countdown runs, so the phone watcher leaves getCode disabled even when the
     * field has text.
     */
    private var counting = false
    /**
     * Holds the countdown subscription so it can be cancelled before a new countdown starts and
     * when the view is destroyed.
     */
    private var disposable: Disposable? = null
    private val lastGetCodeTimeKey = "lastGetCodeTime"
    private val lastGetCodePhoneKey = "lastGetCodePhone"

    override fun getLayoutId(): Int = R.layout.fragment_forget_pwd_code

    override fun onAttached() {
        presenter = ForgetPresenter()
    }

    override fun isTransparentStatusBar(): Boolean = false

    override fun initView(view: View, savedInstanceState: Bundle?) {
        imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun initListeners() {
        // Restores the space-free number saved after the last successful send, or an empty string
        // if none was saved.
        requireView().findViewById<EditText>(R.id.phoneEditor).setText(PrefsUtils.get(lastGetCodePhoneKey, "") as String)
    }

    override fun onResume() {
        super.onResume()
        // After 250 ms, focuses the code field when a phone is already present, otherwise the
        // phone field, and asks the keyboard to show for that field.
        requireView().findViewById<EditText>(R.id.phoneEditor).postDelayed({
            if (requireView().findViewById<EditText>(R.id.phoneEditor).text.isNotEmpty()) {
                requireView().findViewById<EditText>(R.id.codeEditor).requestFocus()
                imm.showSoftInput(requireView().findViewById<EditText>(R.id.codeEditor), InputMethodManager.SHOW_IMPLICIT)
            } else {
                requireView().findViewById<EditText>(R.id.phoneEditor).requestFocus()
                imm.showSoftInput(requireView().findViewById<EditText>(R.id.phoneEditor), InputMethodManager.SHOW_IMPLICIT)
            }
        }, 250)
    }

    override fun initData() {
        requireView().findViewById<ImageView>(R.id.imgBack).clicks(this) {
            activity?.apply {
                imm.hideSoftInputFromWindow(findViewById<ImageView>(R.id.imgBack).windowToken, 0)
                finish()
            }
        }
        requireView().findViewById<TextView>(R.id.getCode).clicks(this) {
            // Removes formatting spaces, so "138 1234 5678" becomes 11 characters before the
            // checks.
            val phone = requireView().findViewById<EditText>(R.id.phoneEditor).text.toString().replace(" ", "")
            // Numbers shorter than 11 digits are rejected before the validity check, and both
            // failures show the same toast.
            if (phone.length < 11) {
                ToastUtils.showToast("手机号错误，请重试")
            } else if (PhoneNumberUtils.isValidPhone(phone)) {
                // Only the success callback saves the time and phone and starts the 60-second
                // countdown.
                presenter.sendSmsCode(requireContext(), phone) {
                    PrefsUtils.put(lastGetCodeTimeKey, System.currentTimeMillis())
                    PrefsUtils.put(lastGetCodePhoneKey, phone)
                    startCountdownFor(60)
                    ToastUtils.showToast("验证码已发送")
                }
            } else {
                ToastUtils.showToast("手机号错误，请重试")
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.nextBtn).clicks(this) {
            val tmpPhone = requireView().findViewById<EditText>(R.id.phoneEditor).text.toString().replace(" ", "")
            val tmpCode = requireView().findViewById<EditText>(R.id.codeEditor).text.toString()
            // Only codes shorter than 6 characters are rejected here.
            if (tmpCode.length < 6) {
                ToastUtils.showToast("验证码必须是6位数字")
            } else {
                // The verification result is forwarded under "aqm" along with the space-free
                // phone.
                presenter.verifyCode(requireContext(), tmpPhone, tmpCode) {
                    val gotoPwdBundle = Bundle().apply {
                        putString("phone", tmpPhone)
                        putString("aqm", it)
                    }
                    Navigation.findNavController(requireView()).navigate(R.id.forgetPwdResetFragment, gotoPwdBundle)
                }
            }
        }
        // Formats the phone number as groups of 3-4-4 digits separated by spaces
        requireView().findViewById<EditText>(R.id.phoneEditor).addTextChangedListener(object : TextWatcher{
            // Worked cases: typing a fourth digit gives s="1381", start=3, before=0, so a space is
            // inserted, giving "138 1". Pasting "13812345678" gives count=11, so two spaces are
            // inserted, giving "138 1234 5678". Deleting the digit after a space (start=4,
            // before=1) also removes the space at index 3.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogUtil.debug("ForgetPwdCodeFragment", "s = $s, start = $start, before = $before, count = $count")
                val res = StringBuilder(s.toString())
                if (before == 0) {
                    // Input event
                    if (start == 3 || start == 8) {
                        // Add a space
                        res.insert(start, " ")
                    } else if (count == 11) {
                        // Paste event
                        res.insert(3, " ")
                        res.insert(8, " ")
                    }
                }
                else if (before == 1) {
                    // Delete event
                    if (start == 4 || start == 9) {
                        // Remove a space
                        res.deleteCharAt(start - 1)
                    }
                }
                if (res.toString() != s.toString()) {
                    // 因为更新后会继续调用该函数，所以需要判断是否需要继续更新
                    requireView().findViewById<EditText>(R.id.phoneEditor).setText(res.toString())
                    // Puts the cursor at the end, capped at 13, which is 11 digits plus two
                    // spaces.
                    requireView().findViewById<EditText>(R.id.phoneEditor).setSelection(res.toString().length.coerceAtMost(13))
                }

                if (!counting) {
                    requireView().findViewById<TextView>(R.id.getCode).isEnabled = s?.isNotEmpty() == true
                }
                requireView().findViewById<ImageView>(R.id.phoneClear).visibility = if (s?.isNotEmpty() == true) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                return
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // On focus, the clear icon is shown only if there is text, and it is always hidden on
        // blur.
        requireView().findViewById<EditText>(R.id.phoneEditor).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (requireView().findViewById<EditText>(R.id.phoneEditor).text.isNotEmpty()) {
                    requireView().findViewById<ImageView>(R.id.phoneClear).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<ImageView>(R.id.phoneClear).visibility = View.GONE
            }
        }

        // Only edits to the code field re-evaluate nextBtn.
        requireView().findViewById<EditText>(R.id.codeEditor).textChangesImmediate(this) { updateNextButton() }
        requireView().findViewById<ImageView>(R.id.phoneClear).clicks(this) {
            requireView().findViewById<EditText>(R.id.phoneEditor).setText("")
        }
    }

    /**
     * intervalRange emits 0 through second with no initial delay, so for 60 the label counts "60s"
     * down to "0s", and completion then restores the original text.
     */
    private fun startCountdownFor(second: Long) {
        // Cancels any running countdown so two subscriptions never write the label.
        disposable?.dispose()
        requireView().findViewById<TextView>(R.id.getCode).isEnabled = false
        counting = true
        disposable = Observable.intervalRange(0, second + 1, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                requireView().findViewById<TextView>(R.id.getCode).text = "${second - it}s"
            }
            .doOnComplete {
                requireView().findViewById<TextView>(R.id.getCode).text = "获取验证码"
                // getCode is re-enabled only if a phone is still entered.
                if (requireView().findViewById<EditText>(R.id.phoneEditor).text.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.getCode).isEnabled = true
                }
                counting = false
            }
            .subscribe()
    }

    private fun updateNextButton() {
        val btn = requireView().findViewById<AppCompatButton>(R.id.nextBtn)
        btn.isEnabled = requireView().findViewById<EditText>(R.id.phoneEditor).text.isNotEmpty() &&
                requireView().findViewById<EditText>(R.id.codeEditor).text.isNotEmpty()
    }

    override fun onDestroyView() {
        // Disposes before the view goes away, because the countdown callbacks call requireView().
        disposable?.dispose()
        super.onDestroyView()
    }
}
