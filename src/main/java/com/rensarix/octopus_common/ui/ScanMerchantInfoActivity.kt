/*
 * Shows which merchant a scanned device will be activated for and, when the button is pressed,
 * carries out the setup path chosen by the bean's sblx value. All inputs come from intent extras
 * written by start. PR and SY register the device here through CommonModel.registerEquipment. SSMH
 * and SSZD pass the bean, merchant and code on to other activities. After a successful
 * registration it posts an IndexedValue with index 6100 and closes, and the onEvent subscriber
 * also closes this screen whenever that index arrives.
 */
package com.rensarix.octopus_common.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.click
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.kotlin.net.handleException
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.bean.ScanDeviceReqBean
import com.rensarix.octopus_common.bean.ScanMerchantInfo
import com.rensarix.octopus_common.bean.ShanShanBean
import com.rensarix.octopus_common.databinding.TextAndSureBinding
import com.rensarix.octopus_common.repository.CommonModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScanMerchantInfoActivity :
    BaseDataBindingCoroutineScopeActivity<BaseViewModel, TextAndSureBinding>() {
    /**
     * The extra is read once, on first use. The safe cast yields null when the extra is missing or
     * of another type, which is why every caller treats the result as nullable.
     */
    private val merchantInfoLazy by lazy {
        intent.getSerializableExtra("merchant") as? ScanMerchantInfo
    }
    private val shanShanBeanLazy by lazy {
        intent.getSerializableExtra("bean") as? ShanShanBean
    }
    private fun getMerchantInfo() = merchantInfoLazy
    private fun getShanShanBean() = shanShanBeanLazy
    /**
     * Filled in initView. The SY branch may rewrite it before bindDevice reads it.
     */
    private var scanCode: String? = null
    override fun initData() {}

    override fun initView() {
        setToolbarTitle("扫码结果")
        scanCode = intent.getStringExtra("code")
        // A null merchant makes the string template print "null" as the name.
        bindingView.text.text = "商户名称:${getMerchantInfo()?.sjmc}\n设备即将为此商户激活"
    }

    override fun initListener() {
        bindingView.button.click(this as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                // A null bean, null sblx or any unlisted value makes the click do nothing.
                when (getShanShanBean()?.sblx) {
                    "PR" -> {
                        bindDevice()
                    }
                    "SY" -> {
                        // use the ewmid parameter of the scanned link as the code
                        try {
                            // For "h/x?a=1&ewmid=42", last is "?a=1&ewmid=42", the parts are
                            // "?a=1" and "ewmid=42", and scanCode becomes "42". If several parts
                            // contain ewmid, the last one wins. A code without "?" makes substring
                            // throw on index -1, and a null code fails at the !!. Both are caught,
                            // and the code is left unchanged.
                            val last = scanCode?.substring(scanCode!!.indexOf("?"))
                            last!!.split("&").forEach {
                                if (it.contains("ewmid")){
                                    scanCode = it.substring(it.indexOf("=") + 1)
                                }
                            }

                        } catch (e: Exception) {
                            // keep the scanned code as it is
                        }
                        bindDevice()
                    }
                    "SSMH" -> {
                        val bean = ScanDeviceReqBean()
                        bean.employeeName = UserInfoProvider.getYwryxm()
                        bean.employeeNo = UserInfoProvider.getYgh()
                        bean.tzjg = UserInfoProvider.getTzjgid()
                        bean.compId = getShanShanBean()?.compId ?: ""
                        val wlsx =getShanShanBean()?.wlsx
                        // onlyWifi is true only for wlsx values W or G. A null bean gives false.
                        bean.onlyWifi = wlsx == "W" || wlsx == "G"
                        bean.sbmc = getShanShanBean()?.sbmc ?: ""
                        DeviceLinkNetworkActivity.start(
                            this@ScanMerchantInfoActivity,
                            bean,
                            getShanShanBean(),
                            getMerchantInfo(),
                            scanCode
                        )

                    }
                    "SSZD" -> {
                        ShanShanBindActivity.start(
                            this@ScanMerchantInfoActivity,
                            getShanShanBean(),
                            getMerchantInfo(),
                            scanCode
                        )
                    }
                }
            }
        })
    }

    private fun bindDevice() {
        lifecycleScope.launch {
            try {
                // The two nulls fill the fourth and fifth parameters by position. The app id comes
                // straight from the extra and may be null.
                val resp = CommonModel.registerEquipment(
                    getMerchantInfo(), getShanShanBean(), scanCode, null, null,intent.getStringExtra("sssyappid")
                )
                // A null or unsuccessful response leaves the screen open with no message. Thrown
                // errors go to handleException instead.
                if (resp?.isSuccess() == true) {
                    ScanDeviceSuccessActivity.start(this@ScanMerchantInfoActivity,getShanShanBean()?.sbmc)
                    // Index 6100 is posted before finish so that other subscribers to that index
                    // can close too.
                    EventBus.getDefault().post(IndexedValue(6100, null))
                    finish()
                }
            } catch (ex: Exception) {
                ex.handleException()
            }
        }
    }

    /**
     * Delivered on the main thread, so finish runs there. Other indexes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IndexedValue<*>) {
        when (event.index) {
            6100 -> finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_merchant_info
    }

    companion object{
        fun start(context: Context,
                  bean:ShanShanBean?,
                  merchant:ScanMerchantInfo?,
                  code:String?,
                  sssyappid:String?){
            // The keys here must match the ones read in the lazies, initView and bindDevice, or
            // those reads return null.
            Intent(context,ScanMerchantInfoActivity::class.java).also {
                it.putExtra("bean",bean)
                it.putExtra("merchant",merchant)
                it.putExtra("code",code)
                it.putExtra("sssyappid",sssyappid)
                context.startActivity(it)
            }
        }
    }
}
