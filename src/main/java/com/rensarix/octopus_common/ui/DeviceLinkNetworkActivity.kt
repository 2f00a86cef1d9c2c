/*
 * Collects a Wi-Fi name and password for a device being linked, then posts them with merchant,
 * device and QR code details to a backend endpoint and, when a result comes back, opens the
 * activation QR code screen. Launcher.start packs the request bean, device, merchant and code into
 * the intent, and initView and uploadDeviceLinkWifi read them back. Once location permission is
 * granted, a scan-results receiver is registered and a scan is started so the SSID of the current
 * network can prefill the name field. The listeners in initListener keep the clear, visibility and
 * next controls in step with the two fields. The next button and the skip dialog both fill
 * deviceReqBean before uploading.
 */
package com.rensarix.octopus_common.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.wifi.WifiManager
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.quaravel.lib_bean.GsonUtils
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.common_network.ApiClient
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.lib_widget.dialog.CommonDialog
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.bean.DeviceLinkWifiInfo
import com.rensarix.octopus_common.bean.ScanDeviceReqBean
import com.rensarix.octopus_common.bean.ScanMerchantInfo
import com.rensarix.octopus_common.bean.ShanShanBean
import com.rensarix.octopus_common.databinding.AbstractLinkNetworkBinding
import kotlinx.coroutines.launch

class DeviceLinkNetworkActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, AbstractLinkNetworkBinding>() {

    /**
     * Read from the "key_common_data" extra in initView. When it is null, the next button and the
     * skip dialog do nothing, because both go through deviceReqBean?.also.
     */
    private var deviceReqBean: ScanDeviceReqBean? = null
    private var wifiManager: WifiManager? = null
    /**
     * Set after registerReceiver and cleared both by the receiver itself and in onDestroy, so
     * unregisterReceiver runs at most once; Android throws for a receiver that is not registered.
     */
    private var wifiReceiverRegistered = false

    override fun getLayoutId(): Int {
        return R.layout.activity_link_network
    }

    private fun showWifiListDialog() {
        // One WifiListDialog is kept in wifiListDialog and reused. Its selection callback is
        // attached only when it is first created, and it copies the chosen name into the field
        // with the cursor at the end.
        val dialog = wifiListDialog ?: WifiListDialog().also {
            it.onItemSelected = { config ->
                bindingView.wifiNameInput.setText(config.name)
                bindingView.wifiNameInput.setSelection(bindingView.wifiNameInput.text.length)
            }
        }
        wifiListDialog = dialog
        dialog.show(supportFragmentManager, null)
    }

    private fun showSkipDialog() {
        CommonDialog.Builder(this)
            .setTitle(" ")
            .setMessage("跳过将会使用流量,可能会产生运营商费用,请确认是否跳过")
            .setCancelable(false)
            .setNegativeButton("取消") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .setPositiveButton("确定") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // Skipping blanks name and pass, so the upload sends empty wifiUser and wifiPwd,
                // and the next screen receives those empty values too.
                deviceReqBean?.also { req ->
                    req.name = ""
                    req.pass = ""
                    uploadDeviceLinkWifi()
                }
            }
            .create()
            .show()
    }

    private fun uploadDeviceLinkWifi() {
        // Launched in lifecycleScope, so the request is cancelled if the activity is destroyed
        // before it returns.
        lifecycleScope.launch {
            LoadingDialog.show(this@DeviceLinkNetworkActivity)
            val params = BaseReq.getBaseReqMap()
            // The base map is filled first and the bean's fields are merged over it. The explicit
            // keys below are written last, so they override any same-named keys from either
            // source.
            params.putAll(JsonUtils.toStringMap(deviceReqBean))
            val merchant: ScanMerchantInfo? = intent.getSerializableExtra("merchant") as? ScanMerchantInfo
            val device: ShanShanBean? = intent.getSerializableExtra("device") as? ShanShanBean
            // Each merchant and device field falls back to an empty string when its extra is
            // missing or cannot be cast to the expected type.
            params["dpid"] = merchant?.dpid ?: ""// 大平台ID
            params["userID"] = merchant?.userId ?: ""// 大平台商户号
            params["pjid"] = merchant?.pjid ?: "" // 平台ID
            params["ztid"] = merchant?.ztid ?: ""// 子系统ID
            params["sjid"] = merchant?.sjid ?: ""// 商家ID
            params["sjzzdm"] = merchant?.zzdm ?: ""// 商家组织机构代码
            params["mobile"] = merchant?.lxdh ?: ""// 手机号
            params["sbid"] = device?.sbid ?: ""// 设备id
            params["sssyappid"] = ""
            params["ermid"] = intent.getStringExtra("code") ?: ""// 二维码id
            params["sszdyzm"] = ""
            params["wifiType"] = "01"
            params["cssbid"] = device?.compId ?: ""// 厂商设备id
            params["sblx"] = device?.sblx ?: ""// 设备类型
            params["wifiUser"] = deviceReqBean?.name ?: ""// wifi名称
            params["wifiPwd"] = deviceReqBean?.pass ?: ""// wifi密码
            params["ywryid"] = UserInfoProvider.getYwryid() ?: ""
            // The TypeToken keeps the generic type CommonResp<DeviceLinkWifiInfo> at runtime so
            // the response can be parsed with its type parameter.
            val type = object : TypeToken<CommonResp<DeviceLinkWifiInfo>>() {}.type
            val data = ApiClient.search<DeviceLinkWifiInfo>("/msvr-lz/0501231026000001", params, type, false, null)
            // Only a non-null result moves on. Otherwise the loading dialog closes and the user
            // stays on this screen and can press next again.
            if (data != null && data.result != null) {
                val info = data.result
                // The entered name and password are copied into the result so they travel inside
                // the JSON handed to the activation screen.
                info!!.name = deviceReqBean?.name
                info.pass = deviceReqBean?.pass
                DeviceActivationQRCodeActivity.start(
                    this@DeviceLinkNetworkActivity,
                    GsonUtils.toJsonNoEscape(info, false),
                    deviceReqBean?.sbmc,
                    merchant
                )
                // Finishing removes this screen, so going back from the QR code screen skips it.
                finish()
            }
            // Runs on both paths, including after finish() on success.
            LoadingDialog.close()
        }
    }

    /**
     * Lazy, so registerReceiver and both unregisterReceiver calls use the same instance.
     */
    private val wifiReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Surrounding quotes are stripped from the SSID, so "\"Office\"" becomes Office. A
                // null SSID sets empty text.
                val ssid = wifiManager?.connectionInfo?.ssid?.replace("\"", "")
                bindingView.wifiNameInput.setText(ssid)
                bindingView.wifiNameInput.setSelection(bindingView.wifiNameInput.text.length)
                // One-shot: the receiver removes itself after the first scan-results broadcast, so
                // later scans do not overwrite a name the user has typed.
                unregisterReceiver(wifiReceiver)
                wifiReceiverRegistered = false
            }
        }
    }

    override fun initData() {}

    override fun initView() {
        setToolbarTitle("网络设置")
        val rightBtn = findViewById<TextView>(R.id.btn_right)
        rightBtn.text = "跳过"
        rightBtn.setTextColor(Color.parseColor("#989BA3"))
        ViewEvents.clicks(rightBtn, this, object : ClickHandler {
            override fun handleClick() {
                showSkipDialog()
            }
        })
        deviceReqBean = intent.getSerializableExtra("key_common_data") as? ScanDeviceReqBean
        if (deviceReqBean != null) {
            // The skip button is hidden only when a bean is present and its isOnlyWiFi flag is
            // set.
            rightBtn.visibility = if (deviceReqBean!!.isOnlyWiFi) View.GONE else View.VISIBLE
        } else {
            rightBtn.visibility = View.VISIBLE
        }

        // 检测权限
        requestLocationPermission { grant, _ ->
            if (grant) {
                // 注册 Wi-Fi 扫描结果的广播接收器
                val intentFilter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                // The receiver is registered, and the scan started, only when the permission is
                // granted. Without it, the name field is not prefilled and must be typed or
                // picked.
                registerReceiver(wifiReceiver, intentFilter)
                wifiReceiverRegistered = true
                wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                // startScan triggers the SCAN_RESULTS_AVAILABLE_ACTION broadcast that wifiReceiver
                // handles.
                wifiManager!!.startScan()
            }
        }

        // The 200 ms delay gives the view time to attach before it takes focus and the keyboard is
        // shown.
        bindingView.wifiPasswordInput.postDelayed({
            bindingView.wifiPasswordInput.requestFocus()
            UiUtils.showKeyboard(this, bindingView.wifiPasswordInput)
        }, 200L)
    }

    override fun initListener() {
        ViewEvents.textChanges(bindingView.wifiNameInput, this) {
            // The clear button shows only while the name field has text and focus. Once text is
            // typed, tvMore is hidden and comes back only through clearBtn.
            bindingView.clearBtn.visibility =
                if (!it.isNullOrEmpty() && bindingView.wifiNameInput.hasFocus()) View.VISIBLE else View.GONE
            if (!it.isNullOrEmpty() && bindingView.wifiNameInput.hasFocus()) {
                bindingView.tvMore.visibility = View.GONE
            }
            // Runs on every name change, including text set by the receiver or by the list dialog.
            updateNextButton()
        }
        bindingView.clearBtn.setOnClickListener {
            bindingView.wifiNameInput.setText("")
            bindingView.tvMore.visibility = View.VISIBLE
            updateNextButton()
        }
        bindingView.wifiNameInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (bindingView.wifiNameInput.text.isNotEmpty()) {
                    bindingView.tvMore.visibility = View.GONE
                }
                bindingView.clearBtn.visibility = if (bindingView.wifiNameInput.text.isNotEmpty()) View.VISIBLE else View.GONE
            } else {
                bindingView.clearBtn.visibility = View.GONE
            }
        }

        ViewEvents.textChanges(bindingView.wifiPasswordInput, this) {
            bindingView.nextBtnIcon.visibility = if (!it.isNullOrEmpty()) View.VISIBLE else View.GONE
            updateNextButton()
        }
        // The nextBtnIcon control shows only while the password field is focused and non-empty,
        // mirroring the clear button of the name field.
        bindingView.wifiPasswordInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                bindingView.nextBtnIcon.visibility = if (bindingView.wifiPasswordInput.text.isNotEmpty()) View.VISIBLE else View.GONE
            } else {
                bindingView.nextBtnIcon.visibility = View.GONE
            }
        }
        // Tapping nextBtnIcon empties the password. The next button's enabled state does not
        // depend on the password.
        bindingView.nextBtnIcon.setOnClickListener {
            bindingView.wifiPasswordInput.setText("")
            updateNextButton()
        }
        bindingView.pwdClear.setOnClickListener {
            // Toggles masking of the password. The cursor is put back at the end after each change
            // of transformation method.
            if (passwordVisible) {
                bindingView.wifiPasswordInput.transformationMethod = PasswordTransformationMethod.getInstance()
                bindingView.wifiPasswordInput.setSelection(bindingView.wifiPasswordInput.text.length)
                bindingView.pwdClear.setImageResource(R.drawable.common_eye_off)
                passwordVisible = false
            } else {
                bindingView.wifiPasswordInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
                bindingView.wifiPasswordInput.setSelection(bindingView.wifiPasswordInput.text.length)
                bindingView.pwdClear.setImageResource(R.drawable.common_eye_on)
                passwordVisible = true
            }
        }
        // The current text of both fields is copied into the bean just before the upload, so edits
        // made after a skip attempt are still used.
        ViewEvents.clicks(bindingView.nextBtn, this) {
            deviceReqBean?.also {
                it.name = bindingView.wifiNameInput.text.toString()
                it.pass = bindingView.wifiPasswordInput.text.toString()
                uploadDeviceLinkWifi()
            }
        }

        ViewEvents.clicks(bindingView.tvMore, this) {
            this@DeviceLinkNetworkActivity.showWifiListDialog()
        }
    }

    private var wifiListDialog: WifiListDialog? = null

    private var passwordVisible = false

    /**
     * Only a non-empty name enables next; an empty password is accepted.
     */
    private fun updateNextButton() {
        bindingView.nextBtn.isEnabled = bindingView.wifiNameInput.text.isNotEmpty()
    }

    override fun onDestroy() {
        // Hides the keyboard and unregisters the receiver, if it is still registered, before the
        // base class tears down.
        UiUtils.hideKeyboardForView(this, bindingView.wifiPasswordInput)
        if (wifiReceiverRegistered) {
            unregisterReceiver(wifiReceiver)
            wifiReceiverRegistered = false
        }
        super.onDestroy()
    }

    companion object Launcher {
        /**
         * The extra keys must match the reads in initView and uploadDeviceLinkWifi. Those reads
         * use getSerializableExtra with a safe cast, so a missing or mistyped extra arrives as
         * null.
         */
        fun start(context: Context, deviceReqBean: ScanDeviceReqBean?, shanShanBean: ShanShanBean?, merchant: ScanMerchantInfo?, code: String?) {
            val intent = Intent()
            intent.setClass(context, DeviceLinkNetworkActivity::class.java)
            intent.putExtra("key_common_data", deviceReqBean)
            intent.putExtra("device", shanShanBean)
            intent.putExtra("merchant", merchant)
            intent.putExtra("code", code)
            context.startActivity(intent)
        }
    }
}
