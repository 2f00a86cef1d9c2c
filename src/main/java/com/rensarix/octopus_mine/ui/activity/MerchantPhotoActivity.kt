/*
 * Shows a shop's photo review status and lets the user pick one photo and submit it for that shop.
 * initData loads the status for the dpid passed through start, and its sqzt value both styles
 * tipText and blocks the picker in the noLayout click handler. A picked image comes back through
 * onActivityResult, which stores photoPath, shows a preview and enables confirmBtn. uploadImage
 * uploads the file first. Only if the upload returns a non-empty fjid does it post that id with
 * dpid and the user's name in a second request, and it finishes the activity when that request
 * succeeds.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.libs.common.api.upload.UploadHelper
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.UiUtils
import com.quaravel.libs.common.viewbigimage.ViewBigImageActivity
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.common_network.NetworkClient
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.mediapicker.utils.MediaPickerUtils
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.MerchantPhotoStateBean
import com.rensarix.octopus_mine.binding.BaseConfirmBinding
import kotlinx.coroutines.launch
import java.io.File

class MerchantPhotoActivity: BaseDataBindingCoroutineScopeActivity<BaseViewModel,BaseConfirmBinding>() {

    companion object{
        /**
         * Passes dpid as the "dpid" extra, which is the only source the lazy dpid property reads
         * from.
         */
        fun start(context: Context, dpid: String) {
            context.startActivity( Intent(context, MerchantPhotoActivity::class.java)
                .apply {
                    putExtra("dpid", dpid)
                })
        }
    }

    /**
     * Stays null until initData's request completes, or when that request gives no result; the
     * noLayout handler treats null like any status other than "1".
     */
    private var stateBean: MerchantPhotoStateBean? = null
    /**
     * Local path of the picked image, set only in onActivityResult, and an empty string when the
     * picker returned no item; other classes can read it but only this class can write it.
     */
    var photoPath: String = ""
        private set
    /**
     * Links the picker launch in initListener to the matching branch in onActivityResult; both use
     * this same value.
     */
    private val requestCode = 200
    /**
     * Read on first use inside initData's coroutine; it is null if the activity was started
     * without the extra.
     */
    private val dpid by lazy { intent.getStringExtra("dpid") }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_merchant_photo
    }

    override fun initView() {
        setToolbarTitle("店铺信息")
    }

    override fun initData() {
        // Runs on lifecycleScope, so the request is tied to the activity's lifecycle, and
        // stateBean stays null until it returns.
        lifecycleScope.launch {
            val req = BaseReq.getBaseReqMap()
            req["dpid"] = dpid
            stateBean =
                NetworkClient.post<MerchantPhotoStateBean>(
                    "/msvr-lz/0502231007000001",
                    req,
                    object : TypeToken<CommonResp<MerchantPhotoStateBean>>() {}.type,
                    false,
                    null
                )?.result
            // A missing message is shown as empty text rather than null.
            val msg = stateBean?.msg ?: ""
            // Statuses "1", "2" and "3" each show tipText with their own background and text
            // colour and the server message; any other value, including null from a failed
            // request, hides it.
            when(stateBean?.sqzt){
                "1"->{
                    bindingView.tipText.visibility = View.VISIBLE
                    bindingView.tipText.setBackgroundColor(Color.parseColor("#FFF7EB"))
                    bindingView.tipText.setTextColor(Color.parseColor("#ff9c05"))
                    bindingView.tipText.text = msg
                }
                "2"->{
                    bindingView.tipText.visibility = View.VISIBLE
                    bindingView.tipText.setBackgroundColor(Color.parseColor("#EDFFEB"))
                    bindingView.tipText.setTextColor(Color.parseColor("#16A606"))
                    bindingView.tipText.text = msg
                }
                "3"->{
                    bindingView.tipText.visibility = View.VISIBLE
                    bindingView.tipText.setBackgroundColor(Color.parseColor("#FFEBEB"))
                    bindingView.tipText.setTextColor(Color.parseColor("#FF001F"))
                    bindingView.tipText.text = msg
                }
                else->{
                    bindingView.tipText.visibility = View.GONE
                }
            }
        }
    }

    override fun initListener() {
        ViewEvents.setOnClick(bindingView.noLayout, this, object : ClickHandler {
            override fun handleClick() {
                // While the status is "1" the picker is blocked; a null stateBean, not yet loaded
                // or failed, still allows picking.
                if (stateBean?.sqzt == "1") {
                    ToastUtils.showToast("当前已有照片在审核中,无法上传")
                } else {
                    // Limits the picker to one item, so onActivityResult reads only index 0.
                    MediaPickerUtils.create(1)
                        .maxCount(1)
                        .start(this@MerchantPhotoActivity, requestCode)
                }
            }
        })
        ViewEvents.setOnClick(bindingView.selectImg, this, object : ClickHandler {
            override fun handleClick() {
                // Opens the viewer at index 0 of a one-item list holding photoPath.
                ViewBigImageActivity.start(
                    this@MerchantPhotoActivity,
                    0,
                    arrayListOf<String>(photoPath)
                )
            }
        })
        ViewEvents.setOnClick(bindingView.deleteImg, this, object : ClickHandler {
            override fun handleClick() {
                // Clears only the preview and disables confirmBtn, so the user must pick again
                // before confirming.
                bindingView.selectImg.setImageDrawable(null)
                bindingView.dataLayout.visibility = View.GONE
                bindingView.confirmBtn.setEnabled(false)
            }
        })
        ViewEvents.setOnClick(bindingView.confirmBtn, this, object : ClickHandler {
            override fun handleClick() {
                uploadImage()
            }
        })
    }

    override fun onActivityResult(
        resultRequestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(resultRequestCode, resultCode, data)
        // Cancelled picks and other request codes are handled only by super.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (resultRequestCode == requestCode) {
                photoPath = MediaPickerUtils.obtainResult(data)
                    ?.get(0)
                    ?.path ?: ""
                // Enabling confirmBtn here pairs with disabling it in the deleteImg handler.
                ImageLoader.loadTransformed(photoPath, bindingView.selectImg)
                bindingView.dataLayout.visibility = View.VISIBLE
                bindingView.confirmBtn.setEnabled(true)
            }
        }
    }

    /*** 上传图片 */
    private fun uploadImage() {
        // This dialog is closed on an empty upload result, after the second request returns, or in
        // the error consumer.
        LoadingDialog.show(this@MerchantPhotoActivity, R.string.committing)
        // The subscription is tied to the activity's destruction through
        // UiUtils.autoDisposeOnDestroy.
        UploadHelper
            .uploadFile(File(photoPath))
            .compose(RxSchedulers.schedulers())
            .`as`(UiUtils.autoDisposeOnDestroy(this))
            .subscribe(object :
                CommonRespConsumer<UploadSingleFileInfo>() {
                override fun onResult(data: UploadSingleFileInfo?) {
                    // A null result or an empty fjid ends the flow after closing the dialog, and
                    // nothing is submitted.
                    if (data == null || data.fjid.isNullOrEmpty()) {
                        LoadingDialog.close()
                        return
                    }
                    // The second request is a suspend call, so it is launched on lifecycleScope
                    // from inside the Rx callback.
                    lifecycleScope.launch {
                        val req = BaseReq.getBaseReqMap()
                        // Sends the uploaded file's fjid as zpid, linking the stored file to this
                        // shop and to the current user's name.
                        req["zpid"] = data.fjid
                        req["dpid"] = dpid
                        req["ywrymc"] = UserInfoProvider.getYwryxm()
                        val resp = NetworkClient.post<Any>(
                            "/msvr-lz/0502231007000002",
                            req,
                            object : TypeToken<CommonResp<Any>>() {}.type,
                            false,
                            null
                        )
                        // On a null or unsuccessful response the activity stays open with no
                        // message, and only the dialog is closed.
                        if (resp?.isSuccess() == true) {
                            ToastUtils.showIconToast(this@MerchantPhotoActivity, "提交成功")
                            finish()
                        }
                        // Runs in both outcomes; on success it runs right after finish is
                        // requested.
                        LoadingDialog.close()
                    }
                }
            }, object : ThrowableConsumer() {
                // The dialog is closed inside isReportable, the hook this consumer overrides, so
                // an upload error dismisses it before the base class decides whether to report the
                // error.
                override fun isReportable(throwable: Throwable): Boolean {
                    LoadingDialog.close()
                    return super.isReportable(throwable)
                }
            })
    }
}
