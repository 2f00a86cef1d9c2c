/*
 * Runs a location-gated sign-in for a work order. startService shows a loading dialog, registers a
 * StartServiceCallback with LocationHelper and starts location updates. When an address arrives,
 * the callback launches a coroutine that first posts a check request with the shop id, order id
 * and coordinates. It then branches on the returned distance flag and status. Only the allowed
 * statuses go on to post the sign request, which reuses the same parameter map. A sign state of
 * "0" posts an event and opens the sign detail screen.
 */
package com.rensarix.octopus_common.helper

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.location.Address
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.ConfirmDialog
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.bean.CheckWorkOrderInfo
import com.rensarix.octopus_common.bean.SignResultInfo
import com.rensarix.octopus_common.repository.CommonModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object WorkOrderUtil {

    /**
     * The loading dialog opened here is closed by StartServiceCallback. The callback is added
     * before updates start, so it is already registered when a result is delivered.
     */
    fun startService(
        context: Context?,
        dpid: String?,
        sjmc: String?,
        extra: String?,
        gdid: String?
    ) {
        LoadingDialog.show(context)
        LocationHelper.addCallback(StartServiceCallback(context, dpid, gdid, sjmc))
        LocationHelper.startUpdates()
    }

    /**
     * Carries the shop id, order id and shop name from startService into the location result. The
     * context serves as the LifecycleOwner that runs the coroutine and as the Activity that hosts
     * the dialogs.
     */
    class StartServiceCallback(
        private val context: Context?,
        private val dpid: String?,
        private val gdid: String?,
        private val sjmc: String?
    ) : LocationHelper.LocationCallback {

        override fun onResult(address: Address?) {
            // With no address, the user gets a toast, the loading dialog closes and no request is
            // sent.
            if (address == null) {
                ToastUtils.showToast("定位失败，无法获取当前位置信息")
                LoadingDialog.close()
                return
            }

            // If the context is not a LifecycleOwner, the safe call skips the launch and no
            // request is made.
            val lifecycleOwner = context as? androidx.lifecycle.LifecycleOwner
            lifecycleOwner?.lifecycleScope?.launch {
                // Base fields from BaseReq become a string map, and the ids and coordinates (jd is
                // longitude, wd is latitude) are added to it. A null id is sent as an empty
                // string.
                val validationParams = JsonUtils.toStringMap(BaseReq().fillBaseFields()).apply {
                    put("dpid", dpid ?: "")
                    put("gdid", gdid ?: "")
                    put("jd", address.longitude.toString())
                    put("wd", address.latitude.toString())
                }
                val validationType = object : TypeToken<CommonResp<CheckWorkOrderInfo>>() {}.type ?: CheckWorkOrderTypeToken().type
                // A null response ends the flow after the loading dialog closes.
                val validationResp = CommonModel.requestWithCallback("https://msvr-test.service.example/msvr-lz/0502220210000004", validationParams, validationType, null) as CommonResp<CheckWorkOrderInfo>?
                if (validationResp == null) {
                    LoadingDialog.close()
                    return@launch
                }

                // A jlbs of "1" stops the flow with a blocking notice. For example, a jlz of "300"
                // puts 300 into the message, and a null or empty jlz puts in 500.
                if (validationResp.result?.jlbs == "1") {
                    LoadingDialog.close()
                    val message = if (!validationResp.result?.jlz.isNullOrEmpty()) "当前位置距离超出维护范围,请距离店铺${validationResp.result?.jlz ?: "500"}米范围之内维护" else "当前位置距离超出维护范围,请距离店铺500米范围之内维护"
                    try {
                        ConfirmDialog.Builder(context)
                            .setContent(message)
                            .setContentColor("#FF0F1E35")
                            .setPositiveButton("我知道了") {}
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .build()
                            .show()
                    } catch (e: Exception) {
                        // Dialog cannot show
                    }
                    return@launch
                }

                // Only these statuses allow a new sign-in
                when (validationResp.result?.zt) {
                    // The listed statuses, including null and an empty string, fall through to the
                    // sign request. Every other branch closes the loading dialog and returns.
                    null, "", "N", "A1", "B1", "J1", "Q1" -> {}
                    "W3" -> {
                        LoadingDialog.close()
                        // With dqdpgdbz "0", the app opens the sign detail for the returned qdid
                        // directly. Otherwise a dialog offers to open that detail.
                        if (validationResp.result?.dqdpgdbz == "0") {
                            RouterUtils
                                .buildPostcard("/sign/SignServiceDetailActivity")
                                .withString("qdid", validationResp.result?.qdid)
                                .withString("dpid", dpid)
                                .withString("gdid", gdid)
                                .navigation()
                            return@launch
                        }
                        SmartDialog.with(context as Activity)
                            .setTitle("当前有正在进行中的维护工单")
                            .setTitleTextTypeface(Typeface.DEFAULT_BOLD)
                            .setPositive(R.string.i_know)
                            .setNegative(R.string.have_a_look) { dialog ->
                                navigateToSignDetail(validationResp, dpid, gdid, dialog)
                            }
                            .setCancelable(false)
                            .show()
                        return@launch
                    }
                    "W1" -> {
                        LoadingDialog.close()
                        // For W1, the negative button opens the expand detail for the returned
                        // qdid instead.
                        SmartDialog.with(context as Activity)
                            .setTitle("当前有正在进行中的拓展工单")
                            .setTitleTextTypeface(Typeface.DEFAULT_BOLD)
                            .setPositive(R.string.i_know)
                            .setNegative(R.string.have_a_look) { dialog ->
                                navigateToExpandDetail(validationResp, dialog)
                            }
                            .setCancelable(false)
                            .show()
                        return@launch
                    }
                    else -> {
                        LoadingDialog.close()
                        ToastUtils.showToast("当前签到巡检有正在进行中的其他事项")
                        return@launch
                    }
                }

                // The sign request extends the parameters of the check request
                val signParams = validationParams.apply {
                    // apply mutates validationParams in place, so the sign request carries every
                    // check field plus these. Address parts that are missing default to "000000",
                    // and sjdz and dz both take the first address line.
                    put("ywryxm", UserInfoProvider.getYwryxm())
                    put("qdlx", "100")
                    put("ytjddm", "W3")
                    put("sjmc", sjmc ?: "")
                    put("sjdz", address.getAddressLine(0) ?: "")
                    put("sheng", address.adminArea ?: "000000")
                    put("shi", address.locality ?: "000000")
                    put("qx", address.subLocality ?: "000000")
                    put("dz", address.getAddressLine(0) ?: "000000")
                    put("wzms", "000000")
                    put("bcsm", "")
                }
                val signType = (object : TypeToken<CommonResp<SignResultInfo>>() {}.type ?: SignResultFallbackTypeToken().type)
                val signResp = CommonModel.requestWithCallback("https://msvr-test.service.example/bbsvr-app-sign/sign/setSign", signParams, signType, null) as CommonResp<SignResultInfo>?
                if (signResp != null) {
                    // Only state "0" posts IndexedValue 4006 and then opens the detail with
                    // refresh set to true. Any other state shows the server message, or an empty
                    // toast if the message is null. A null response shows nothing.
                    if (signResp.state == "0") {
                        EventBus.getDefault().post(IndexedValue(4006, null))
                        RouterUtils
                            .buildPostcard("/sign/SignServiceDetailActivity")
                            .withString("qdid", signResp.result?.qdid)
                            .withString("dpid", dpid)
                            .withString("gdid", gdid)
                            .withBoolean("refresh", true)
                            .navigation()
                    } else {
                        ToastUtils.showToast(signResp.message ?: "")
                    }
                }
                // Closes the loading dialog after the navigation or toast, and also when the sign
                // response was null.
                LoadingDialog.close()
            }
        }

        /**
         * Dismisses the dialog only after navigation starts, so the button both opens the detail
         * and closes the prompt.
         */
        private fun navigateToExpandDetail(validationResp: CommonResp<CheckWorkOrderInfo>, dialog: Dialog) {
            RouterUtils
                .buildPostcard("/sign/SignExpandDetailActivity")
                .withString("qdid", validationResp.result?.qdid)
                .navigation()
            dialog.dismiss()
        }

        private fun navigateToSignDetail(validationResp: CommonResp<CheckWorkOrderInfo>, dpid: String?, gdid: String?, dialog: Dialog) {
            RouterUtils
                .buildPostcard("/sign/SignServiceDetailActivity")
                .withString("qdid", validationResp.result?.qdid)
                .withString("dpid", dpid)
                .withString("gdid", gdid)
                .navigation()
            dialog.dismiss()
        }

        /**
         * These subclasses are used only when the anonymous TypeToken yields a null type.
         */
        private class CheckWorkOrderTypeToken : TypeToken<CommonResp<CheckWorkOrderInfo>>()
        private class SignResultFallbackTypeToken : TypeToken<CommonResp<SignResultInfo>>()
    }
}
