/*
 * Lets the user pick a photo, uploads the photos that are not yet on the server, and writes the
 * returned server references back onto the photo beans. submitPhotos collects the pending file
 * paths and hands them to uploadFiles. uploadPhotos assigns such upload results, in order, to the
 * pending beans. The uploadedFiles list is shared: submitPhotos fills it from every bean's fjId
 * and imageUrl, and uploadFiles clears it and refills it with upload results.
 */
package com.rensarix.octopus_common.presenter

import android.app.Activity
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.quaravel.lib_bean.bean.SubmitPhotoBean
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.log.LogUtil
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.UiUtils
import com.quaravel.libs.common.api.upload.UploadHelper
import com.rensarix.mediapicker.utils.MediaPickerUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class SubmitPhotoUploadPresenter : BasePresenter(){
    /**
     * Also read by UploadErrorObserver, which reports its contents on failure.
     */
    private val uploadedFiles = mutableListOf<UploadSingleFileInfo>()

    /**
     * 打开图片选择器
     */
    fun openMediaPicker(context: Activity, requestCode: Int) {
        // Caps the picker at one item and starts it for requestCode.
        MediaPickerUtils.setMode(1)
            .setMaxCount(1)
            .start(context, requestCode)
    }
    
    /**
     * 收集照片信息，并上传尚未上传的照片
     */
    fun submitPhotos(
        activity: AppCompatActivity?,
        list: List<SubmitPhotoBean>?,
        callBack: (Boolean, List<UploadSingleFileInfo>) -> Unit,
        noUploadCallBack: (Int, MutableList<UploadSingleFileInfo>) -> Unit,
    ) {
        uploadedFiles.clear()
        Flowable.fromIterable(list)
            .filter {
                // Adds an entry for every bean before the filter decides, so uploadedFiles mirrors
                // the whole list, not only the pending beans.
                uploadedFiles.add(UploadSingleFileInfo(it.fjId, it.imageUrl))
                // Pending means a local filePath is set and isUploadSuccess is false. For example,
                // three beans with one pending yield a single path.
                !TextUtils.isEmpty(it.filePath) && !it.isUploadSuccess
            }
            .flatMap { Flowable.just(it.filePath) }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindToLifecycle())
            .subscribe { uploadList ->
                if (ListUtils.size(uploadList) > 0) {
                    // uploadFiles clears uploadedFiles, so the bean entries collected above are
                    // replaced by upload results.
                    uploadFiles(activity, uploadList, callBack)
                } else {
                    // Nothing to upload: the caller gets code 102 and the entries for all beans.
                    noUploadCallBack.invoke(102, uploadedFiles)
                }
            }
    }

    /**
     * 将上传结果写回尚未上传的照片
     */
    fun uploadPhotos(
        list: List<SubmitPhotoBean>?,
        pathList: List<UploadSingleFileInfo>,
        uploadResult: Boolean,
        callBack: (Boolean) -> Unit
    ) {
        // Uses the same pending rule as submitPhotos, so the nth pending bean receives
        // pathList[n]. zipWith stops at the shorter side, which leaves any extra beans unchanged.
        Flowable.fromIterable(list)
            .filter { !TextUtils.isEmpty(it.filePath) && !it.isUploadSuccess }
            .zipWith(pathList) { item: SubmitPhotoBean, file: UploadSingleFileInfo? ->
                item.imageUrl = file?.filePath
                item.fjId = file?.fjid
                item.isUploadSuccess = true
                item
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindToLifecycle())
            .subscribe { list ->
                callBack.invoke(uploadResult)
            }
    }

    /**
     * 上传图片文件，全部上传完成后删除本地文件
     */
    fun uploadFiles(
        activity: AppCompatActivity?,
        filePathList: List<String>,
        callBack: (Boolean, List<UploadSingleFileInfo>) -> Unit
    ) {
        // Cleared so that the count comparison below counts only the results of this call.
        uploadedFiles.clear()
        UploadHelper.uploadFiles(filePathList)
            .compose(RxSchedulers.forContext(activity))
            .`as`(UiUtils.autoDisposeOnDestroy(activity))
            .subscribe(object : CommonRespConsumer<UploadSingleFileInfo>(){
                override fun onResult(result: UploadSingleFileInfo?) {
                    LogUtil.debug("Upload", result?.filePath)
                    uploadedFiles.add(result!!)
                    // For example, with two paths the first result gives sizes 2 and 1, and
                    // nothing happens. The second result makes the sizes equal, which fires
                    // callBack and deletes the local files.
                    if (ListUtils.size(filePathList) == ListUtils.size(uploadedFiles)) {
                        callBack.invoke(true, uploadedFiles)
                        for (path in filePathList) {
                            val file = File(path)
                            if (file.exists()) {
                                file.delete()
                            }
                        }
                    }
                }
            }, UploadErrorObserver(callBack, this))
    }

    class UploadErrorObserver(
        private val callBack: (Boolean, List<UploadSingleFileInfo>) -> Unit,
        private val presenter: SubmitPhotoUploadPresenter
    ) : ThrowableConsumer() {

        override fun isReportable(throwable: Throwable): Boolean {
            LogUtil.debug("Upload", "throwable:" + throwable.message)
            // Failure is reported together with whatever results had already arrived before the
            // error.
            callBack.invoke(false, presenter.uploadedFiles)
            return super.isReportable(throwable);
        }
    }
}
