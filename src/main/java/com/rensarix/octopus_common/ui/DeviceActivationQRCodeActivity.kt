/*
 * Shows a QR code built from the "wifi" extra for a device to scan, then asks the server for the
 * activation outcome when the user taps the view-result button. start carries three extras: the QR
 * payload, a name passed on to the success screen, and the ScanMerchantInfo used in the query.
 * fetchResult shows a loading dialog and queries CommonModel. Result code "02" waits and calls
 * fetchResult again, while any other code closes the dialog and leads to the success screen, a
 * failure dialog or a toast. The generated bitmap is held in a field so onDestroy can release it.
 */
package com.rensarix.octopus_common.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.utils.QrCodeUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.bean.ScanMerchantInfo
import com.rensarix.octopus_common.databinding.AbstractDeviceActivationQrcodeBinding
import com.rensarix.octopus_common.repository.CommonModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class DeviceActivationQRCodeActivity :
    BaseDataBindingCoroutineScopeActivity<BaseViewModel, AbstractDeviceActivationQrcodeBinding>() {

    companion object {
        fun start(context: Context, qrcodeInfo: String, name: String?, info: ScanMerchantInfo?) {
            val intent = Intent(context, DeviceActivationQRCodeActivity::class.java)
            intent.putExtra("wifi", qrcodeInfo)
            intent.putExtra("name", name)
            intent.putExtra("merchant", info)
            context.startActivity(intent)
        }
    }

    private var qrCodeBitmap: Bitmap? = null

    override fun getLayoutId() = R.layout.activity_device_activation_qrcode

    override fun initData() {
        activity.window.apply {
            val layoutParams = attributes
            // Sets brightness to 0.8 of maximum for this window only; assigning attributes back is
            // what applies the changed parameters to the window.
            layoutParams.screenBrightness = 0.8f
            attributes = layoutParams
        }
        setToolbarTitle("设备激活")
    }

    override fun initView() {
        val distributeInfo = intent.getStringExtra("wifi")
        // Posted so it runs after layout, when the view's width is known; the QR bitmap is
        // generated at exactly that width.
        bindingView.qrcodeView.post {
            qrCodeBitmap = QrCodeUtils.createQrCodeWithLogo(distributeInfo, null, bindingView.qrcodeView.width)
            bindingView.qrcodeView.setImageBitmap(qrCodeBitmap)
        }
    }

    override fun initListener() {
        val context: Context = this
        ViewEvents.clicks(
            bindingView.btnViewResult,
            context as? LifecycleOwner,
            object : ClickHandler {
                override fun handleClick() {
                    fetchResult()
                }
            })
    }

    /**
     * 刷新结果
     */
    private fun fetchResult() {
        LoadingDialog.show(this, R.string.searing_result)
        lifecycleScope.launch {
            // Re-read on every poll; a missing or wrongly typed extra yields null, and that null
            // is still passed to the query.
            val merchantInfo = intent.getSerializableExtra("merchant") as? ScanMerchantInfo
            val result = CommonModel.queryMerchantInfo(merchantInfo)
            val resultCode = result?.result
            // Polling repeats every 5000 ms with a new coroutine each time until another code
            // arrives. lifecycleScope cancels a pending delay when the activity is destroyed, so
            // polling stops then.
            if (resultCode == "02") {
                delay(5000)
                fetchResult()
            } else {
                LoadingDialog.close()
                when (resultCode) {
                    "00" -> {
                        ScanDeviceSuccessActivity.start(
                            this@DeviceActivationQRCodeActivity,
                            intent.getStringExtra("name")
                        )
                        // Posts an IndexedValue keyed 6100 with no payload to the default EventBus
                        // before this screen finishes.
                        EventBus.getDefault().post(IndexedValue<Any?>(6100, null))
                        finish()
                    }
                    "01" -> {
                        SmartDialog.with(this@DeviceActivationQRCodeActivity)
                            .setTitle("绑定失败")
                            .setTitleTextTypeface(Typeface.DEFAULT_BOLD)
                            .setMessage(result?.message)
                            .setPositive(R.string.scan_rebind_device) {
                                // Rebinding only dismisses the dialog, leaving the QR code on
                                // screen for another attempt; the try-later choice also closes the
                                // activity.
                                it.dismiss()
                            }
                            .setNegative(R.string.scan_try_later) {
                                it.dismiss()
                                finish()
                            }
                            .show()
                    }
                    "02" -> {
                        ConnectFailDialog
                            .create(this@DeviceActivationQRCodeActivity, result?.message)
                            .setOkClickListener { true }
                            .show()
                    }
                    else -> {
                        // This branch also covers a null result: resultCode and message are then
                        // null, so nothing is shown and only the loading dialog has closed.
                        if (!TextUtils.isEmpty(result?.message)) {
                            ToastUtils.showToast(result?.message)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The bitmap is detached before it is recycled so the ImageView never draws a recycled
        // bitmap. If the posted block never ran, qrCodeBitmap is still null and nothing is
        // recycled.
        bindingView.qrcodeView.setImageBitmap(null)
        qrCodeBitmap?.recycle()
        super.onDestroy()
    }
}
