/*
 * Handles scanning a merchant payment code for a device. The button opens the scanner, and a
 * successful scan drives two chained requests. The first resolves the scanned code into merchant
 * info. The second checks whether the device in the passed bean may be bound to that merchant. A
 * "0" status with a non-empty merchant dpid moves on to ScanMerchantInfoActivity, and every other
 * outcome shows a toast. The screen also closes when an IndexedValue event with index 6100
 * arrives.
 */
package com.rensarix.octopus_common.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.common_network.NetworkClient
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.bean.ScanMerchantInfo
import com.rensarix.octopus_common.bean.ShanShanBean
import com.rensarix.octopus_common.databinding.SingleButtonBinding
import com.rensarix.octopus_common.helper.ScanCodeRouter
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScanMerchantCodeActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, SingleButtonBinding>() {

    companion object {
        /**
         * code and appId are not used on this screen. They are only stored as extras and later
         * passed on unchanged to ScanMerchantInfoActivity. The screen is started without asking
         * for a result.
         */
        fun start(context: Context, bean: ShanShanBean?, code: String?, appId: String?) {
            val intent = Intent(context, ScanMerchantCodeActivity::class.java)
            intent.putExtra("bean", bean)
            intent.putExtra("code", code)
            intent.putExtra("sssyappid", appId)
            context.startActivity(intent)
        }
    }

    private val bean: ShanShanBean? by lazy {
        intent.getSerializableExtra("bean") as? ShanShanBean
    }

    /**
     * Filled by the first request in onActivityResult. It stays null until then, or when the reply
     * carries no result.
     */
    private var merchantInfo: ScanMerchantInfo? = null

    /**
     * Matches the scanner's reply in onActivityResult against the request started by the button.
     */
    private val scanRequestCode = 200

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_merchant_code
    }

    override fun initData() {}

    override fun initView() {
        setToolbarTitle("商户收款码")
    }

    override fun initListener() {
        ViewEvents.setClickListener(bindingView.button, this as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                ScanCodeRouter.startScan(this@ScanMerchantCodeActivity, scanRequestCode)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and replies to other request codes are ignored.
        if (requestCode == scanRequestCode && resultCode == Activity.RESULT_OK) {
            // A missing "code" extra becomes "", which fails the "/m/" check and leads to the
            // warning page.
            val code = data?.getStringExtra("code").orEmpty()
            // Only codes containing "/m/" go to the server. Anything else opens a local warning
            // page in CustomWebViewActivity.
            if (!code.contains("/m/")) {
                CustomWebViewActivity.start(this, "file:///android_asset/netError/warn.html", true)
            } else {
                lifecycleScope.launch {
                    // The same map is reused for both requests, so the second request still
                    // carries ewmUrl alongside the keys added after the first reply.
                    val req = BaseReq.getBaseReqMap()
                    req["ewmUrl"] = code
                    val infoType = object : TypeToken<CommonResp<ScanMerchantInfo>>() {}.type
                    val resp = NetworkClient.request<CommonResp<ScanMerchantInfo>>("/msvr-lz/0501231026000003", req, infoType, false, null)
                    // If the first call fails, merchantInfo becomes null. The second request is
                    // still sent, with empty dpid, ztid, pjid and uid.
                    merchantInfo = resp?.result
                    req["yssbid"] = bean?.sbid.orEmpty()
                    req["dpid"] = merchantInfo?.dpid.orEmpty()
                    req["ztid"] = merchantInfo?.ztid.orEmpty()
                    req["pjid"] = merchantInfo?.pjid.orEmpty()
                    req["uid"] = merchantInfo?.userId.orEmpty()
                    val beanType = object : TypeToken<CommonResp<ShanShanBean>>() {}.type
                    val checkResp = NetworkClient.request<CommonResp<ShanShanBean>>("/msvr-lz/0501231026000004", req, beanType, false, null)
                    val result = checkResp?.result
                    // On status "0", result.wlsx is copied into the bean, so it reaches the next
                    // screen together with the bean.
                    if (result?.status == "0") {
                        bean?.wlsx = result.wlsx
                        // Even when the check passes, an empty dpid stops the flow with a prompt
                        // to scan again.
                        if (!merchantInfo?.dpid.isNullOrEmpty()) {
                            // Passes on the code and sssyappid extras this screen was started
                            // with, not the code just scanned.
                            ScanMerchantInfoActivity.start(
                                this@ScanMerchantCodeActivity,
                                bean,
                                merchantInfo,
                                intent.getStringExtra("code"),
                                intent.getStringExtra("sssyappid")
                            )
                        } else {
                            ToastUtils.showToast("请重新扫码")
                        }
                    } else {
                        // Maps each non-zero status to a message. A null result, as after a failed
                        // call, falls through to the else branch.
                        val msg = when(result?.status) {
                            "1" -> "请更新app至最新版本后扫码绑定"
                            "2" -> "该设备已被绑定"
                            "3" -> "该设备不可被激活"
                            "4" -> "已绑定另一台设备，请解绑已有设备后再试"
                            "5" -> "请填写相关资料完善身份信息后绑定"
                            "6" -> "当前暂不支持绑定闪闪"
                            "7" -> "非蓝知提供"
                            else -> "设备不支持操作"
                        }
                        ToastUtils.showToast(msg)
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread, and only while this activity is registered with EventBus.
     * Events with any index other than 6100 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IndexedValue<*>) {
        if (event.index == 6100) {
            finish()
        }
    }
}
