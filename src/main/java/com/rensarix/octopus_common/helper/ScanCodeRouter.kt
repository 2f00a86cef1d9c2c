/*
 * Starts the code scanner and routes the scanned text to the screen that handles it. startScan
 * registers a ScanCallback with ScanCodeConfigurator and then opens ScanCodeActivity for a result.
 * The caller passes the returned Intent to routeScanResult, which reads the "code" extra and runs
 * an ordered chain of prefix, host, substring and query-parameter checks. Non-http text goes to a
 * text screen and rejected links go to a local warning page. Known device-link patterns and
 * query-driven result screens come next, with an in-app web view as the final fallback.
 */
package com.rensarix.octopus_common.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ValidateUtils
import com.rensarix.mediapicker.utils.MediaPickerUtils
import com.rensarix.octopus_common.ui.CustomWebViewActivity
import com.rensarix.octopus_common.ui.ScanCodeCollectResultActivity
import com.rensarix.octopus_common.ui.ScanCodeExpandResultActivity
import com.rensarix.octopus_common.ui.ScanCodeRightResultActivity
import com.rensarix.octopus_common.ui.ScanCodeTextResultActivity
import com.rensarix.octopus_common.ui.ScanDeviceRouterActivity
import com.rensarix.scancode.ScanCodeActivity
import com.rensarix.scancode.ScanCodeCallback
import com.rensarix.scancode.config.ScanCodeConfigurator

/**
 * 扫一扫路由类，用于处理扫描结果
 *
 */
object ScanCodeRouter {
    /**
     * Exposes the singleton as a static field so Java callers can write ScanCodeRouter.instance.
     */
    @JvmField
    val instance: ScanCodeRouter = this

    /**
     * 启动扫描activity
     */
    fun startScan(activity: Activity, requestCode: Int) {
        // Registers the callback that supplies album picking and image-path reading before the
        // scanner starts.
        ScanCodeConfigurator.configure(true, ScanCallback())
        activity.startActivityForResult(Intent(activity, ScanCodeActivity::class.java), requestCode)
    }

    /**
     * 处理扫一扫结果
     */
    fun routeScanResult(context: Context, data: Intent?) {
        // A null Intent, a missing extra or an empty string ends routing without opening any
        // screen.
        val result = data?.getStringExtra("code")
        if (result.isNullOrEmpty()) return
        // The prefix test also accepts https links. Anything else, such as a plain number, goes to
        // the text result screen.
        if (result.startsWith("http")) {
            when {
                // A link containing "/d/" goes to the local warning page even on an own or trusted
                // host, and so does every link on any other host.
                !result.contains("/d/") && (ValidateUtils.isOwnHost(result) || ValidateUtils.isTrustedHost(result)) -> {  //判断是否为app自家域名
                    // Order matters because a link matching several patterns goes to the first
                    // match. An activation link or a "/m/" link on the listed hosts therefore
                    // never reaches the query checks below.
                    when {
                        isActivateAioUrl(result) -> { // AIO设备激活
                            ScanDeviceRouterActivity.start(context, "SY", result)
                        }
                        isMobileWebUrl(result) -> {
                            ScanDeviceRouterActivity.start(context, "SS", result)
                        }
                        isYdyjUrl(result) -> {
                            ScanDeviceRouterActivity.start(context, "PR", result)
                        }
                        else -> {
                            val uri = Uri.parse(result)
                            // A missing buscene parameter falls to the else branch, the same as
                            // any value other than "1".
                            when (uri.getQueryParameter("buscene")) {
                                "1" -> {
                                    val tzmid = uri.getQueryParameter("tzmid")
                                    // A missing tzmid is passed as an empty string.
                                    ScanCodeExpandResultActivity.Launcher.start(context, tzmid ?: "")
                                }
                                else -> {
                                    val pcid = uri.getQueryParameter("pcid")
                                    // A non-empty pcid wins over the path checks. The "/m/" and
                                    // "/yx/" checks are plain substring tests, so they can match
                                    // anywhere in the URL, including the query.
                                    when {
                                        !pcid.isNullOrEmpty() -> {
                                            ScanCodeRightResultActivity.Launcher.start(context)
                                        }
                                        result.contains("/m/") -> {
                                            ScanCodeCollectResultActivity.Launcher.start(context, result)
                                        }
                                        result.contains("/yx/") -> {
                                            // The full scanned URL is passed to the routed page
                                            // under the "code" key.
                                            val bundle = Bundle().apply {
                                                putString("code", result)
                                            }
                                            RouterUtils.navigate(
                                                "/mine/PackageCodeRouterActivity",
                                                bundle
                                            )
                                        }
                                        else -> {
                                            CustomWebViewActivity.start(context, result)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    CustomWebViewActivity.start(context, "file:///android_asset/netError/warn.html", true)
                }
            }
        } else {
            ScanCodeTextResultActivity.Launcher.start(context, result)
        }
    }

    /**
     * 判断是否为AIO设备激活链接
     */
    private fun isActivateAioUrl(url: String): Boolean {
        // This is a plain substring test on the whole URL, so the text may appear in the host,
        // path or query.
        return url.contains("shanshanModule/activateAIO")
    }

    /**
     * 判断是否为指定域名下的 /m/ 链接
     */
    private fun isMobileWebUrl(url: String): Boolean {
        return url.contains("partner.example/m/") || url.contains("merchant.example/m/")
    }

    /**
     * 判断是否为 /ydyj/ 链接
     */
    private fun isYdyjUrl(url: String): Boolean {
        return url.contains("/ydyj/")
    }

    /**
     * Supplies the scanner with album picking and with the path of the chosen image.
     */
    class ScanCallback : ScanCodeCallback {
        override fun getImagePath(data: Intent?): String {
            // Takes the first picked file. A null result or a null path yields an empty string.
            val fileData = MediaPickerUtils.obtainResult(data)?.get(0)
            return fileData?.path ?: ""
        }

        override fun openAlbum(activity: Activity, requestCode: Int) {
            // Opens the picker for a single image with the camera entry hidden.
            MediaPickerUtils.create(1)
                .showCamera(false)
                .maxCount(1)
                .start(activity, requestCode)
        }
    }
}
