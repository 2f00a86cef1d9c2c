/*
 * Shows an activation success message built from the "name" extra. Its button posts
 * IndexedValue(6100, null) on the default EventBus and then finishes; ScanDeviceActivateActivity's
 * onEvent closes itself when it receives that index.
 */
package com.rensarix.octopus_common.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.databinding.ButtonTextBinding
import org.greenrobot.eventbus.EventBus

/**
 * 设备激活成功
 */
class ScanDeviceSuccessActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, ButtonTextBinding>() {

    companion object {
        fun start(context: Context, name:String?) {
            context.startActivity(Intent(context, ScanDeviceSuccessActivity::class.java).apply {
                putExtra("name",name)
            })
        }
    }

    override fun getLayoutId() = R.layout.activity_scan_device_success

    override fun initData() {}

    override fun initView() {
        findViewById<View>(R.id.navi_line).visibility = View.GONE

        // start accepts a null name, and Kotlin's string template renders null as the text "null"
        // in this message.
        bindingView.text.text="该${intent.getStringExtra("name")}已成功激活"
    }

    override fun initListener() {
        ViewEvents.noDoubleClick(bindingView.button, this as? LifecycleOwner, ClickHandler {
            // The post comes before finish so that the activation screen below is closed in the
            // same tap.
            EventBus.getDefault().post(IndexedValue(6100, null))
            finish()
        })
    }
}
