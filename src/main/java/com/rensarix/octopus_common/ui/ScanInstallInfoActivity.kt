/*
 * Lets the user confirm binding an installer to the device passed in by the caller. Tapping the
 * button sends one request built from the base request map and the fields of the passed
 * ShanShanBean. On success it returns RESULT_OK to the caller and closes. Tapping the text view
 * only closes the screen. Callers launch it through start, which uses startActivityForResult, so
 * the caller gets the outcome under its own requestCode.
 */
package com.rensarix.octopus_common.ui

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.common_network.NetworkClient
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.bean.ShanShanBean
import com.rensarix.octopus_common.databinding.TextButtonBinding
import kotlinx.coroutines.launch

class ScanInstallInfoActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, TextButtonBinding>() {
    companion object {
        /**
         * Launching for a result lets the caller tell a completed binding (RESULT_OK) apart from a
         * dismissal. The bean may be null and is stored as a Serializable extra under "bean".
         */
        fun start(activity: Activity, bean: ShanShanBean?, requestCode: Int) {
            val intent = Intent(activity, ScanInstallInfoActivity::class.java)
            intent.putExtra("bean", bean)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Read once, on first use. It is null if the extra is missing or is not a ShanShanBean, and
     * then every bean field below is sent as an empty string.
     */
    private val bean: ShanShanBean? by lazy {
        intent.getSerializableExtra("bean") as? ShanShanBean
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_install_info
    }

    override fun initData() {}

    override fun initView() {
        setToolbarTitle("绑定安装人员")
    }

    override fun initListener() {
        val lifecycleOwner = this as? LifecycleOwner

        ViewEvents.setClickListener(bindingView.button, lifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                lifecycleScope.launch {
                    // toMutableMap returns a new map, so the keys added here stay out of the map
                    // that getBaseReqMap returned.
                    val req = BaseReq.getBaseReqMap().toMutableMap()
                    req["sbid"] = bean?.sbid.orEmpty()
                    req["sblx"] = bean?.sblx.orEmpty()
                    req["aztj"] = "Z"
                    req["sbbh"] = bean?.sbid.orEmpty()
                    req["dpid"] = bean?.gsmddpid.orEmpty()
                    // The TypeToken keeps the generic CommonResp<Any> type, which is needed to
                    // parse the reply despite type erasure.
                    val type = object : TypeToken<CommonResp<Any>>() {}.type
                    val resp = NetworkClient.request<CommonResp<Any>>("/msvr-lz/0501231026000002", req, type, false, null)
                    // Only a successful reply sets the result and finishes. A null or failed reply
                    // leaves the screen open, so the user can tap again.
                    if (resp?.isSuccess == true) {
                        ToastUtils.showToast("设置成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        })

        // Finishing here without calling setResult leaves Android's default RESULT_CANCELED for
        // the caller.
        ViewEvents.setClickListener(bindingView.text, lifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                finish()
            }
        })
    }
}
