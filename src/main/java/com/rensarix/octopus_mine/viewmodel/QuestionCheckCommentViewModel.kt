/*
 * Uploads a question-check comment's media, then submits the comment; it also reads size, duration
 * and dimensions from a local video. uploadMediaFiles collects each uploaded file into
 * uploadedFiles. Only when that count matches the input paths does it join their paths and call
 * submitComment. The success and error consumers then report true or false through the same
 * callback.
 */
package com.rensarix.octopus_mine.viewmodel

import android.media.MediaMetadataRetriever
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.lib_bean.bean.FileUploadInfo
import com.quaravel.libs.common.api.upload.UploadHelper
import com.quaravel.libs.common.log.LogUtil
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_mine.bean.QuestionCheckMediaInfo
import com.rensarix.octopus_mine.repository.MineModel
import kotlinx.coroutines.launch
import java.io.File

class QuestionCheckCommentViewModel : ViewModel() {

    val uploadedFiles = ArrayList<FileUploadInfo>()


    fun uploadMediaFiles(
        activity: FragmentActivity,
        hasVideo: Boolean,
        mMediaPathList: List<String>,
        wtid: String,
        fknr: String,
        callBack: (Boolean) -> Unit
    ) {
        // Cleared first so results from an earlier upload don't count toward this batch's total.
        uploadedFiles.clear()
        UploadHelper.uploadFilesWithCompress(mMediaPathList, hasVideo)
            .compose(RxSchedulers.forContext(activity, true))
            .`as`(UiUtils.autoDisposeOnDestroy(activity))
            .subscribe(object : CommonRespConsumer<FileUploadInfo>() {
                override fun onResult(result: FileUploadInfo) {
                    uploadedFiles.add(result)
                    // Submits only when every path has a result: with 3 paths, the first two
                    // results only accumulate and the third triggers the submit.
                    if (ListUtils.getSize(mMediaPathList) == ListUtils.getSize(uploadedFiles)) {
                        // Joins the uploaded paths with ';' and strips the trailing separator,
                        // e.g. a;b;c.
                        var imgStr = ""
                        for (info in uploadedFiles) {
                            imgStr += "${info.wjlj};"
                        }
                        if (imgStr.endsWith(";")) {
                            imgStr = imgStr.substring(0, imgStr.length - 1)
                        }
                        submitComment(activity, wtid, fknr, imgStr, callBack)
                    }
                }
            },
                //media文件上传失败
                MediaUploadErrorConsumer(callBack))
    }


    /**
     * Posts the comment with an optional file string; ResultSuccessConsumer reports true and
     * ResultErrorConsumer false through callBack.
     */
    fun submitComment(
        activity: FragmentActivity,
        wtid: String,
        fknr: String,
        fileMsgStr: String?,
        callBack: (Boolean) -> Unit
    ) {
        MineModel.commentQuestion(wtid, fknr, fileMsgStr)
            .compose(RxSchedulers.forContext(activity, true))
            .`as`(UiUtils.autoDisposeOnDestroy(activity))
            .subscribe(ResultSuccessConsumer(callBack), ResultErrorConsumer(callBack))
    }

    /**
     * Fills mediaInfo in place with the video's dimensions, byte size and duration. Missing
     * dimensions become empty strings, and the duration passes through AmountUtils.parseLong.
     */
    fun analyseVideoInfo(mediaInfo: QuestionCheckMediaInfo) {
        viewModelScope.launch {
            val videoInfo = MediaMetadataRetriever().apply {
                setDataSource(mediaInfo.filePath)
            }
            // 宽度取自视频高度键，高度取自视频宽度键
            val wide = videoInfo.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val height = videoInfo.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val duration = videoInfo.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // Released after all keys are read, since the retriever holds the opened source.
            videoInfo.release()
            mediaInfo.apply {
                this.wide = wide ?: ""
                this.height = height ?: ""
                this.size = File(filePath).length().toString()
                this.duration = AmountUtils.parseLong(duration).toString()
            }
            LogUtil.debug(
                "Video",
                "Video--->width: $wide, height: $height, size: ${mediaInfo.size}, duration:$duration"
            )
        }
    }
}
