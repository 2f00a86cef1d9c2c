package com.rensarix.octopus_common.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.libs.common.api.upload.UploadHelper
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.net.reportException
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.mediapicker.utils.MediaPickerUtils
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.databinding.AbstractAddImagBinding
import com.rensarix.octopus_common.viewmodel.ScanShanShanHsViewModel
import java.io.File
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Picks one image, uploads it, and returns imgID and imgPath to the caller. An empty imagePath
 * means no image is selected.
 */
class AddImagActivity :
    BaseDataBindingCoroutineScopeActivity<ScanShanShanHsViewModel, AbstractAddImagBinding>() {
    private var imageId: String = ""
    private var imagePath: String = ""
    fun setImageId(imageId: String) {
        this.imageId = imageId
    }
    private val requestCode = 200




    override fun getLayoutId(): Int {
        return R.layout.activity_add_imag
    }

    override fun initData() {}

    override fun initView() {
        setToolbarTitle("上传工单图片")

        binding.lifecycleOwner = this
        // Missing extras become empty strings, which refreshImageViews treats as no image.
        imageId = intent.getStringExtra("imgID") ?: ""
        imagePath = intent.getStringExtra("imgPath") ?: ""
        if (imagePath.isNotEmpty()) {
            ImageLoader.loadFile(
                imagePath,
                binding.iv,
                R.drawable.merchant_store_bg,
                R.drawable.merchant_store_bg
            )
        }

        refreshImageViews()
    }

    override fun initListener() {
        binding.btnSubmit.clicks(this) {

            submitResult()
        }
        binding.clearIv.clicks(this) {

            // Clearing both fields returns the screen to the empty state. The view changes below
            // match the else branch of refreshImageViews.
            imageId = ""
            imagePath = ""
            binding.addLayout.visibility = View.VISIBLE
            binding.iv.visibility = View.GONE
            binding.clearIv.visibility = View.GONE
            binding.btnSubmit.isEnabled = false
            // Posts event code 4014 with an empty value.
            EventBus.getDefault().post(IndexedValue(4014, ""))

        }
        binding.addLayout.clicks(this) {
            // The picker is capped at one item, so only the first result is read.
            MediaPickerUtils.setMaxCnt(1).setMediaType(1).start(this, requestCode)
        }



    }

    /**
     * Submit is enabled when an image path is present. A newly picked image keeps it disabled until
     * its upload returns an id.
     */
    fun refreshImageViews() {
        if (imagePath.isNotEmpty()) {
            binding.addLayout.visibility = View.GONE
            binding.iv.visibility = View.VISIBLE
            binding.clearIv.visibility = View.VISIBLE
            binding.btnSubmit.isEnabled = true
        } else {
            binding.addLayout.visibility = View.VISIBLE
            binding.iv.visibility = View.GONE
            binding.clearIv.visibility = View.GONE
            binding.btnSubmit.isEnabled = false
        }
    }

    fun submitResult() {
        // imageId is cleared on each new pick and submit stays disabled until its upload finishes.
        val intent = Intent().apply {
            putExtra("imgID", imageId)
            putExtra("imgPath", imagePath)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    fun uploadImage(path: String) {
        LoadingDialog.show(this)
        val file = File(path)
        UploadHelper.uploadFile(file).compose(RxSchedulers.schedulers())
            .`as`(
                UiUtils.autoDisposeOnDestroy(this)
            ).subscribe(object : CommonRespConsumer<UploadSingleFileInfo?>() {
                override fun onResult(data: UploadSingleFileInfo?) {
                    // lifecycleScope runs this on the main thread and drops it once the activity
                    // is destroyed.
                    lifecycleScope.launch {
                        try {
                            LoadingDialog.close()

                            // A response without fjid, or for an image no longer shown, leaves
                            // submit disabled.
                            if (path == imagePath) {
                                data?.fjid?.let {
                                    setImageId(it)
                                    binding.btnSubmit.isEnabled = true
                                }
                            }


                        } catch (e: Exception) {
                            LoadingDialog.close()
                            reportException(e)
                        }

                    }
                }
            }, UploadErrorHandler())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 相册图片回调
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                // this.requestCode is the field (200). The bare name here is the parameter.
                this.requestCode -> {
                    val list = MediaPickerUtils.onActivityResult(data)
                    // No result path yields "", which refreshImageViews shows as the empty state.
                    imagePath = list?.get(0)?.path ?: ""

                    ImageLoader.loadFile(
                        imagePath,
                        binding.iv,
                        R.drawable.merchant_store_bg,
                        R.drawable.merchant_store_bg
                    )

                    imageId = ""
                    refreshImageViews()
                    binding.btnSubmit.isEnabled = false
                    // The upload starts after the preview is shown, using the local path.
                    uploadImage(imagePath)
                }

            }
        }
    }

    /**
     * 上传错误处理
     */
    private class UploadErrorHandler : ThrowableConsumer() {
        /**
         * Serves as the failure hook that closes the loading dialog. The reporting decision is
         * left to the base class.
         */
        override fun isReportable(throwable: Throwable): Boolean {
            LoadingDialog.close()
            return super.isReportable(throwable)
        }
    }

    companion object {

        fun start(context: Activity, imgID: String, imgPath: String) {
            val intent = Intent(context, AddImagActivity::class.java).apply {
                putExtra("imgID", imgID)
                putExtra("imgPath", imgPath)
            }
            // Callers match request code 10 in their own onActivityResult. The result carries the
            // same imgID and imgPath keys.
            context.startActivityForResult(intent, 10)
        }

    }
}
