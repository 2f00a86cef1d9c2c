/*
 * Shows a confirmation screen for activating one scanned device, built from the ShanShanBean
 * handed over by start. initView reads the bean from the "data" extra and uses its sblx value to
 * pick a fallback display name and a placeholder logo. initListener connects the activate button
 * to ScanMerchantCodeActivity, passing on the bean and the "code" and "sssyappid" extras
 * unchanged. The screen stays under that next screen until onEvent receives an IndexedValue with
 * index 6100, which is the index ScanDeviceSuccessActivity posts.
 */
package com.rensarix.octopus_common.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.bean.ShanShanBean
import com.rensarix.octopus_common.databinding.BaseShanShanBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 扫码激活设备
 */
class ScanDeviceActivateActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, BaseShanShanBinding>() {

    companion object {
        /**
         * These extra keys must match the reads in initView and initListener, because nothing else
         * connects the two sides.
         */
        fun start(context: Context, bean: ShanShanBean, code: String, sssyappid: String) {
            context.startActivity(Intent(context, ScanDeviceActivateActivity::class.java).apply {
                putExtra("data", bean)
                putExtra("code", code)
                putExtra("sssyappid", sssyappid)
            })
        }
    }

    override fun getLayoutId() = R.layout.activity_scan_device_activate

    override fun initData() {}

    override fun initView() {
        findViewById<View>(R.id.navi_line).visibility = View.GONE
        // The safe cast turns a missing or wrongly typed extra into a null bean; then deviceName
        // becomes "" and no logo branch matches, because a null sblx hits none of them.
        bindingView.bean = intent.getSerializableExtra("data") as? ShanShanBean

        // A non-empty sbmc always wins; otherwise sblx picks a fixed name, so sbmc "" with sblx
        // "PR" gives "闪闪云打印机", and an unknown sblx gives "" so the status reads "正在激活…".
        val deviceName = bindingView.bean?.sbmc.takeIf { !it.isNullOrEmpty() } ?: when (bindingView.bean?.sblx) {
            "SY" -> "闪闪收银机"
            "SSMH" -> "闪闪魔盒"
            "SSZD" -> "闪闪智能终端"
            "PR" -> "闪闪云打印机"
            else -> ""
        }
        bindingView.statusText.text = "正在激活$deviceName…"

        bindingView.deviceName.text = deviceName

        // This has no else branch, so for any other sblx the logo view is left as it is, without
        // even a placeholder.
        when (bindingView.bean?.sblx) {
            "SY" -> ImageLoader.loadWithPlaceholder(bindingView.bean?.sblogo, bindingView.deviceLogo, R.drawable.shanshan_log)
            "SSMH" -> ImageLoader.loadWithPlaceholder(bindingView.bean?.sblogo, bindingView.deviceLogo, R.drawable.mh_log)
            "SSZD" -> ImageLoader.loadWithPlaceholder(bindingView.bean?.sblogo, bindingView.deviceLogo, R.drawable.yx_log)
            "PR" -> ImageLoader.loadWithPlaceholder(bindingView.bean?.sblogo, bindingView.deviceLogo, R.drawable.ydyj_log)
        }
    }

    override fun initListener() {
        ViewEvents.noDoubleClick(bindingView.activeBtn, this as? LifecycleOwner, ClickHandler {
            // This screen is not finished here, so it stays on the back stack until cancel or the
            // 6100 event closes it.
            ScanMerchantCodeActivity.start(this, bindingView.bean, intent.getStringExtra("code"), intent.getStringExtra("sssyappid"))
        })

        ViewEvents.noDoubleClick(bindingView.cancelText, this as? LifecycleOwner, ClickHandler {
            finish()
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IndexedValue<*>) {
        // Other indices are ignored; 6100 comes from the success screen's button, so a finished
        // activation also removes this screen.
        if (event.index == 6100) {
            finish()
        }
    }
}
