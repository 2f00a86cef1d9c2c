/*
 * Turns a scanned code into a device lookup and sends the user to the screen that matches the
 * result. loadData starts a coroutine on lifecycleScope that reads the "sblx" and "code" extras
 * and extracts an ewmid, plus an appid for "SY" codes. It then calls CommonModel.getEquipmentInfo
 * and picks the next activity from the result's zt. A failed parse or lookup does not stop the
 * flow, which goes on with an empty ewmid or a null bean and always ends by finishing this
 * activity.
 */
package com.rensarix.octopus_common.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.quaravel.libs.common.kotlin.net.logError
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.octopus_common.repository.CommonModel
import kotlinx.coroutines.launch

/**
 * 扫码设备路由页：解析二维码并查询设备信息，按设备状态跳转
 */
class ScanDeviceRouterActivity : BaseLoadingActivity() {

    companion object {
        fun start(context: Context, sblx: String, code: String) {
            context.startActivity(Intent(context, ScanDeviceRouterActivity::class.java).apply {
                putExtra("sblx", sblx)
                putExtra("code", code)
            })
        }
    }

    override suspend fun loadData() {
        lifecycleScope.launch {
            val sblx = intent.getStringExtra("sblx") ?: ""
            val code = intent.getStringExtra("code") ?: ""
            // The default "30" is replaced only when an "SY" code has a segment containing appid.
            var appId = "30"
            val ewmid = if (sblx == "SY") {
                try {
                    // The cut keeps the "?", so "x?ewmid=12&appid=7" splits into "?ewmid=12" and
                    // "appid=7", which gives ewmid "12" and appId "7". A code with no "?" makes
                    // indexOf return -1, substring throws, and the catch yields "".
                    val query = code.substring(code.indexOf("?"))
                    val list = query.split("&")
                    var ewmidParam = ""
                    for (it in list) {
                        // Matching uses contains, not a prefix check, so the last segment that
                        // contains the word wins.
                        if (it.contains("ewmid")) {
                            ewmidParam = it
                        }
                        if (it.contains("appid")) {
                            // A segment without "=" gives indexOf -1, plus 1 is 0, so the whole
                            // segment becomes appId.
                            appId = it.substring(it.indexOf("=") + 1)
                        }
                    }
                    // With no ewmid segment, ewmidParam stays empty and this returns "".
                    ewmidParam.substring(ewmidParam.indexOf("=") + 1)
                } catch (e: Exception) {
                    ToastUtils.showToast("二维码解析错误")
                    ""
                }
            } else {
                try {
                    // The text after the last "/" is taken; with no "/", lastIndexOf returns -1
                    // and the whole code is used.
                    code.substring(code.lastIndexOf("/") + 1)
                } catch (e: Exception) {
                    ToastUtils.showToast("二维码解析错误")
                    ""
                }
            }

            // Lookup errors are logged and become null, and a null bean leads to
            // ScanShanShanHsActivity.
            val bean = try {
                CommonModel.getEquipmentInfo(sblx, ewmid, appId)
            } catch (e: Exception) {
                e.logError()
                null
            }

            // 状态为 "0" 时进入激活流程
            if (bean?.zt == "0") {
                // code and appId arrive at the activation screen as its "code" and "sssyappid"
                // extras.
                ScanDeviceActivateActivity.start(this@ScanDeviceRouterActivity, bean, code, appId)
            } else {
                ScanShanShanHsActivity.start(this@ScanDeviceRouterActivity, bean, ewmid)
            }
            // This runs after either start, so the router never stays on the back stack.
            finish()
        }
    }
}
