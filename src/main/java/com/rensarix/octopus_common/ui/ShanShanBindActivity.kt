/*
 * Binds a scanned device to a merchant using a four-character verification code. initData starts a
 * device check behind a submitting dialog. A true deviceChecked result requests a code; a sent
 * code starts a countdown that keeps the replay button disabled. Once exactly four characters are
 * typed, bindDevice runs, and its success callback opens the success screen, posts an event and
 * finishes. While the check has not passed, ViewModel messages appear in a blocking dialog whose
 * retry button runs the check again and whose cancel button closes the screen.
 */
package com.rensarix.octopus_common.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.bean.ScanMerchantInfo
import com.rensarix.octopus_common.bean.ShanShanBean
import com.rensarix.octopus_common.databinding.BaseBindCodeBinding
import com.rensarix.octopus_common.ui.area.SubmittingDialog
import com.rensarix.octopus_common.viewmodel.ShanShanBindViewModel
import org.greenrobot.eventbus.EventBus

class ShanShanBindActivity : BaseDataBindingCoroutineScopeActivity<ShanShanBindViewModel, BaseBindCodeBinding>() {

    private val submittingDialog: SubmittingDialog by lazy {
        SubmittingDialog()
    }

    /**
     * Read lazily from the extras written by start; a missing or mismatched extra yields null
     * rather than a cast exception.
     */
    private val shanShanBean: ShanShanBean? by lazy {
        intent.getSerializableExtra("bean") as? ShanShanBean
    }

    private val scanMerchantInfo: ScanMerchantInfo? by lazy {
        intent.getSerializableExtra("merchant") as? ScanMerchantInfo
    }

    /**
     * Counts down 16 s in 1 s ticks; the seconds shown are truncated, so 15999 ms remaining
     * displays 15. onFinish enables the replay button again.
     */
    private val replayTimer = object : CountDownTimer(16000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val second = (millisUntilFinished / 1000).toString()
            binding.replayText.text = "播报中($second" + "s)"
        }

        override fun onFinish() {
            binding.replayText.text = "重新播报"
            binding.replayText.isEnabled = true
            binding.replayText.setTextColor(Color.parseColor("#1882FB"))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_shanshan_bind

    override fun initExtra() {}

    /**
     * The bind button's enabled state follows the input length, and the replay button re-requests
     * a code.
     */
    override fun initView() {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Counts the untrimmed text, so exactly four characters are needed, spaces
                // included, although the value sent is trimmed.
                binding.bindText.isEnabled = binding.editText.text.length == 4
            }
        })

        ViewEvents.setOnClick(binding.replayText, this as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                // A null sbid is sent as an empty string here, unlike the automatic request after
                // the device check.
                viewModel.getVerificationCode(shanShanBean?.sbid ?: "", scanMerchantInfo)
            }
        })

        ViewEvents.setOnClick(binding.bindText, this as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                // The "code" extra is read at click time; the lambda runs only on successful
                // binding.
                viewModel.bindDevice(scanMerchantInfo, shanShanBean, intent.getStringExtra("code"), binding.editText.text.toString().trim()) {
                    ScanDeviceSuccessActivity.start(this@ShanShanBindActivity, shanShanBean?.sbmc ?: "")
                    EventBus.getDefault().post(IndexedValue(6100, null))
                    finish()
                }
            }
        })
    }

    override fun initData() {
        submitBindRequest()
        // Only an sqbp of exactly "N" shows the device logo and name; a null sqbp falls to the
        // generic text.
        if (shanShanBean?.sqbp == "N") {
            ImageLoader.loadWithPlaceholder(shanShanBean?.sblogo, binding.imageView, R.drawable.ic_device_ss_default_square)
            binding.merchantText.text = "将${if (shanShanBean?.sbmc.isNullOrEmpty()) "播报设备" else shanShanBean?.sbmc}与【${scanMerchantInfo?.sjmc}】绑定"
        } else {
            binding.merchantText.text = "将闪闪与【${scanMerchantInfo?.sjmc}】绑定"
        }
    }

    override fun initListener() {
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                LoadingDialog.show(this)
            } else {
                LoadingDialog.close()
            }
        }

        viewModel.message.observe(this) {
            // Errors are shown only when the check has explicitly failed; before any check result
            // the value is null, so no dialog opens.
            if (viewModel.deviceChecked.value == false) {
                showErrorDialog(it)
            }
        }

        viewModel.deviceChecked.observe(this) {
            // Each check result closes the submitting dialog opened by submitBindRequest, whether
            // the check passed or not.
            submittingDialog.dismiss()
            if (it) {
                viewModel.getVerificationCode(shanShanBean?.sbid, scanMerchantInfo)
            }
        }

        viewModel.codeSent.observe(this) {
            if (it) {
                ToastUtils.showToast("验证码已发送")
                // The label is set here directly, so it does not wait for the timer's first tick.
                replayTimer.start()
                binding.replayText.text = "播报中(15s)"
                binding.replayText.isEnabled = false
                binding.replayText.setTextColor(Color.parseColor("#989BA3"))
            } else {
                ToastUtils.showToast("验证码发送失败")
            }
        }
    }

    /**
     * Used both at startup and by the error dialog's retry button, so every retry shows the
     * submitting dialog again.
     */
    private fun submitBindRequest() {
        submittingDialog.show(supportFragmentManager, "sbumitingDialog")
        viewModel.deviceCheck(shanShanBean?.sbid, shanShanBean?.jhmjz, scanMerchantInfo)
    }

    private fun showErrorDialog(error: String) {
        SmartDialog.with(this).setMessage(error)
            .setMessageTextColor(Color.parseColor("#0F1E35"))
            .setMessageTextSize(15)
            .setCancelable(false)
            .setPositive(R.string.shanshan_recheck) {
                it?.dismiss()
                submitBindRequest()
            }
            .setNegative(R.string.common_cancel) {
                it?.dismiss()
                finish()
            }.show()
    }

    companion object {

        /**
         * The extra keys must match the ones read by the lazy properties and the bind handler.
         */
        fun start(context: Context, shanShanBean: ShanShanBean?, scanMerchantInfo: ScanMerchantInfo?, code: String?) {
            context.startActivity(Intent(context, ShanShanBindActivity::class.java).apply {
                putExtra("bean", shanShanBean)
                putExtra("merchant", scanMerchantInfo)
                putExtra("code", code)
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any later tick or finish callback from writing to the binding after the
        // screen is destroyed.
        replayTimer.cancel()
    }

}
