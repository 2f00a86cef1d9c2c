/*
 * Edits a merchant's phone number, prefilled from the "phone" extra, while the "dpid" extra is
 * stored on the view model's addressInfo. Every text change copies the editor's phone text into
 * addressInfo.lxdh, which updatePhone submits. On success the number is posted as IndexedValue
 * 4201 for the merchant detail screen and this screen closes. Submit stays disabled while the text
 * is empty or equal to the original number.
 */
package com.rensarix.octopus_home.ui.activity

import androidx.core.view.isVisible
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.utils.PhoneNumberUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.binding.ActivityMerchantPhoneModifyBinding
import com.rensarix.octopus_home.ui.viewmodel.MerchantModifyViewModel
import org.greenrobot.eventbus.EventBus

/**
 * 商户手机号修改
 */
class MerchantPhoneModifyActivity : BaseDataBindingCoroutineScopeActivity<MerchantModifyViewModel, ActivityMerchantPhoneModifyBinding>() {
    /**
     * This is the number the screen opened with; updateSubmitEnabled compares against it so an
     * unchanged number cannot be submitted.
     */
    private var originalPhone = ""


    override fun getLayoutId() = R.layout.activity_merchant_phone_modify

    override fun initView() {

        viewModel.addressInfo.dpid = intent.getStringExtra("dpid")  ?: ""

        originalPhone = intent.getStringExtra("phone") ?: ""
        bindingView.phoneEditor.setText(originalPhone)

        // Focus, caret-at-end and keyboard are applied after a 200 ms delay rather than right
        // away.
        bindingView.phoneEditor.postDelayed({
            bindingView.phoneEditor.requestFocus()
            bindingView.phoneEditor.setSelection(bindingView.phoneEditor.text?.length ?: 0)
            UiUtils.showKeyboard(this, bindingView.phoneEditor)
        }, 200)
    }

    override fun initData() {
        ViewEvents.clicks(bindingView.backView, this) { finish() }

        ViewEvents.clicks(bindingView.submitButton, this) {
            // An invalid number only shows a toast and sends no request. On a failed update the
            // dialog closes and the screen stays open.
            if (PhoneNumberUtils.isValidPhone(bindingView.phoneEditor .getPhoneText())) {
                LoadingDialog.show(this)
                viewModel.updatePhone {
                    LoadingDialog.close()
                    if (it) {
                        EventBus.getDefault().post(IndexedValue(4201, bindingView.phoneEditor.getPhoneText()))
                        finish()
                    }
                }

            } else {
                ToastUtils.showToast("请输入正确的手机号")
            }
        }
        ViewEvents.clicks(bindingView.clearView, this) {
            bindingView.phoneEditor.setText("")
        }

        // Keeps addressInfo.lxdh in step with the editor so updatePhone sends the current text.
        // The clear button follows the raw text, while the submit check uses getPhoneText.
        ViewEvents.textChanges(bindingView.phoneEditor, this) {
            viewModel.addressInfo.lxdh = bindingView.phoneEditor.getPhoneText()
            bindingView.clearView.isVisible = !it.isNullOrEmpty()
            updateSubmitEnabled()
        }
    }

    private fun updateSubmitEnabled() {
        bindingView.submitButton.isEnabled = bindingView.phoneEditor.getPhoneText().isNotEmpty() && bindingView.phoneEditor.getPhoneText() != originalPhone
    }

    override fun onPause() {
        // Hides the keyboard before the screen goes to the background.
        UiUtils.hideKeyboard(this)
        super.onPause()
    }

}
