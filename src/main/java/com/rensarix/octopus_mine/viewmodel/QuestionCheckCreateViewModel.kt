/*
 * Holds the screen state for creating a question-check report: optional video compression, media
 * upload, report commit, a local draft, and video metadata reading. uploadMediaAndCommit runs a
 * single Rx chain: the media paths go to compressVideos, then to uploadFiles. Each upload result
 * is collected in uploadedFiles, and only after every path has a result does commitQuestionCheck
 * run. The caller's callback gets true or false from the commit or error handlers. Drafts are
 * saved as JSON under one user-store key and read back into saveMessageLiveData.
 */
package com.rensarix.octopus_mine.viewmodel

import android.media.MediaMetadataRetriever
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.lib_bean.bean.FileUploadInfo
import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.libs.common.api.upload.UploadHelper
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.log.LogUtil
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_mine.bean.BusinessMerchantInfo
import com.rensarix.octopus_mine.bean.QuestionCheckCommitInfo
import com.rensarix.octopus_mine.bean.QuestionCheckMediaInfo
import com.rensarix.octopus_mine.bean.QuestionCheckSaveMessageInfo
import com.rensarix.octopus_mine.repository.MineModel
import com.iceteck.silicompressorr.SiliCompressor
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.File
import kotlinx.coroutines.launch

class QuestionCheckCreateViewModel : ViewModel() {

    /**
     * Upload limit in bytes: 20 × 1024 × 1024 = 20971520.
     */
    private val maxVideoSize = 20 * 1024 * 1024 //20M

    val saveMessageLiveData = MutableLiveData<QuestionCheckSaveMessageInfo?>()

    /**
     * Filled by uploadMediaAndCommit and cleared at the start of each call, so it only ever holds
     * results from the current upload.
     */
    val uploadedFiles = ArrayList<FileUploadInfo>()

    companion object {
        // When shouldCompress is true, the first path must be the video. Compressed output always
        // replaces that slot, and every other path is passed through untouched.
        private fun compressVideos(
            shouldCompress: Boolean,
            viewModel: QuestionCheckCreateViewModel,
            activity: FragmentActivity,
            compressFile: String,
            list: List<String>
        ): ObservableSource<List<String>> {
            val outputFiles = ArrayList<String>()
            outputFiles.addAll(list)

            if (shouldCompress) {
                var file = list[0]
                // Compresses at most five times. Each pass takes the previous output path as its
                // input, so a 60 MB file that shrinks to 25 MB on the first pass is compressed
                // again.
                for (id in 0 until 5) {
                    if (File(file).length() <= viewModel.maxVideoSize) {
                        break
                    }

                    file = SiliCompressor.with(activity).compressVideo(file, compressFile, 720, 480, 450000)
                }

                // Still over the limit after five passes, so the chain fails and
                // UploadErrorHandler reports false.
                if (File(file).length() > viewModel.maxVideoSize) {
                    throw IllegalStateException(
                        ClientException(
                            "504",
                            "视频过大，请重新选择"
                        ).toString()
                    )
                }

                outputFiles.removeAt(0)
                outputFiles.add(0, file)
            }

            return Observable.just(outputFiles)
        }

        private fun uploadFiles(
            shouldCompress: Boolean,
            list: List<String>
        ): ObservableSource<CommonResp<FileUploadInfo>> {
            // The same flag also tells the upload helper whether to compress.
            return UploadHelper.uploadFilesWithCompress(list, shouldCompress)
        }
    }

    fun uploadMediaAndCommit(
        activity: FragmentActivity,
        shouldCompress: Boolean,
        mMediaPathList: List<String>,
        compressFile: String,
        commitInfo: QuestionCheckCommitInfo,
        callBack: (success: Boolean) -> Unit
    ) {
        uploadedFiles.clear()
        // Compression runs inside flatMap, so it runs on whatever thread the schedulers from
        // forContext give the chain rather than directly in this call.
        Observable.just(mMediaPathList).flatMap(Function { list: List<String> -> compressVideos(shouldCompress, this, activity, compressFile, list) })
            .flatMap(Function { list: List<String> -> uploadFiles(shouldCompress, list) })
            .compose(RxSchedulers.forContext(activity, false))
            .`as`(UiUtils.autoDisposeOnDestroy(activity))
            .subscribe(object : CommonRespConsumer<FileUploadInfo>() {
                override fun onResult(result: FileUploadInfo) {
                    uploadedFiles.add(result)
                    // onResult fires once per uploaded file. The commit waits until the count of
                    // results matches the count of input paths.
                    if (ListUtils.size(mMediaPathList) == ListUtils.size(uploadedFiles)) {
                        var fz = ""
                        for (uploadResult in uploadedFiles) {
                            // Joins the remote paths, so results a and b give "a;b;" before the
                            // trailing separator is trimmed to "a;b".
                            fz += "${uploadResult.wjlj};"
                        }
                        if (fz.endsWith(";")) {
                            fz = fz.substring(0, fz.length - 1)
                        }

                        commitQuestionCheck(activity, commitInfo, fz, callBack)
                    }
                }
            }, UploadErrorHandler(callBack))
    }

    fun commitQuestionCheck(
        activity: FragmentActivity,
        commitInfo: QuestionCheckCommitInfo,
        fileUrls: String?,
        callBack: (success: Boolean) -> Unit
    ) {
        // The commit is bound to the activity's lifecycle, so if the activity is destroyed first,
        // neither handler calls back.
        MineModel.commitQueCheck(commitInfo, fileUrls)
            .compose(RxSchedulers.forContext(activity, false))
            .`as`(UiUtils.autoDisposeOnDestroy(activity))
            .subscribe(CommitSuccessHandler(callBack), CommitErrorHandler(callBack))
    }

    // 保存消息
    fun saveMessage(
        containVideo: Boolean,
        title: String?,
        category: String?,
        reportType: String?,
        questionType: String?,
        questionContent: String?,
        merchantInfo: BusinessMerchantInfo?,
        mediaInfoList: List<QuestionCheckMediaInfo?>
    ) {
        viewModelScope.launch {
            val info =
                QuestionCheckSaveMessageInfo()
            info.bt = title
            info.fldm = category
            info.lx = reportType
            info.wtlx = questionType
            info.nr = questionContent
            info.syrxx = merchantInfo
            info.isContainVideo = containVideo

            // Joins the non-empty local paths with '*'. For example, [a, null, b] gives "a*b", and
            // an empty list stores "".
            val mediaSb = StringBuilder()
            for (mediaInfo in mediaInfoList) {
                if (!TextUtils.isEmpty(mediaInfo?.filePath)) {
                    if (TextUtils.isEmpty(mediaSb.toString())) {
                        mediaSb.append(mediaInfo?.filePath)
                    } else {
                        mediaSb.append('*').append(mediaInfo?.filePath)
                    }
                }
            }
            info.mediaInfo = mediaSb.toString()

            val saveStr = JsonUtils.toJson(info)
            // A new draft overwrites the earlier one, since there is one fixed key per user store.
            MmkvStore.getUserStore()
                .encode("SAVE_QUESTION_CHECK_MEDIA_MESSAGE_KEY", saveStr)
        }
    }

    /**
     * Posts null when no draft is stored, so observers can tell "no draft" apart from a restored
     * one.
     */
    fun querySaveMessage() {
        viewModelScope.launch {
            val cacheValue =
                MmkvStore.getUserStore().decodeString("SAVE_QUESTION_CHECK_MEDIA_MESSAGE_KEY", "")
            // The empty default passed to decodeString means a missing key takes this branch.
            if (!TextUtils.isEmpty(cacheValue)) {
                val info = JsonUtils.fromJson(cacheValue, QuestionCheckSaveMessageInfo::class.java)
                saveMessageLiveData.value = info
            } else {
                saveMessageLiveData.value = null
            }
        }
    }

    fun analyseVideoInfo(mediaInfo: QuestionCheckMediaInfo) {
        viewModelScope.launch {
            // The retriever is released in finally, even if setDataSource or extraction throws. In
            // that case the fields of mediaInfo are not updated.
            val metaRetriever = MediaMetadataRetriever()
            val width: String?
            val height: String?
            val duration: String?
            try {
                metaRetriever.setDataSource(mediaInfo.filePath)

                // wide is read from the height key and height from the width key
                width =
                    metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                height =
                    metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                duration =
                    metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            } finally {
                metaRetriever.release()
            }

            // Missing metadata becomes an empty string instead of null.
            mediaInfo.wide = width ?: ""
            mediaInfo.height = height ?: ""
            // The size in bytes is read from the file itself, not from the metadata.
            mediaInfo.size = File(mediaInfo.filePath).length().toString()
            // The duration is the metadata duration string parsed to a number and written back as
            // a string.
            mediaInfo.duration = AmountUtils.parseLong(duration).toString()
            LogUtil.debug(
                "Video",
                "Video--->width: ${width}, height: ${height}, size: ${mediaInfo.size}, duration:${duration}"
            )
        }
    }

    /**
     * Reports success for any commit response that reaches onResult.
     */
    private class CommitSuccessHandler(private val callBack: (success: Boolean) -> Unit) :
        CommonRespConsumer<NullInfo>() {
        override fun onResult(info: NullInfo?) {
            callBack(true)
        }
    }

    private class CommitErrorHandler(private val callBack: (success: Boolean) -> Unit) :
        ThrowableConsumer() {
        /**
         * The callback runs inside isReportable, so failure is signalled before the base class
         * decides whether to report the error.
         */
        override fun isReportable(throwable: Throwable): Boolean {
            callBack(false)
            return super.isReportable(throwable)
        }
    }

    private class UploadErrorHandler(private val callBack: (success: Boolean) -> Unit) :
        ThrowableConsumer() {
        /**
         * Gets errors from compression (including the size limit) and from upload. The caller
         * receives false and commitQuestionCheck is never reached.
         */
        override fun isReportable(throwable: Throwable): Boolean {
            callBack(false)
            return super.isReportable(throwable)
        }
    }

}
