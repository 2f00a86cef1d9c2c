/*
 * Lets the user write a text comment on a question and attach up to four media items, then submit
 * it. mediaList feeds the grid adapter and holds at most one video, always at index 0, then
 * images, then an ADD_TYPE placeholder while fewer than four real items exist. The picker result
 * comes back through onActivityResult, which hands it to addVideo or addImages. Both remove the
 * placeholder, append the new items, add the placeholder back when there is room and push the list
 * to the adapter. Sending calls submitComment when nothing is attached and uploadMediaFiles
 * otherwise, and either success callback sets RESULT_OK and finishes for the caller that used
 * start.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.viewbigimage.ViewBigImageActivity
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.mediapicker.entity.MediaEntity
import com.rensarix.mediapicker.utils.MediaPickerUtils
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.QuestionCheckMediaInfo
import com.rensarix.octopus_mine.binding.BaseCommentBinding
import com.rensarix.octopus_mine.ui.adapter.QuestionCheckMediaAdapter
import com.rensarix.octopus_mine.viewmodel.QuestionCheckCommentViewModel

class QuestionCheckCommentActivity : BaseCoroutineScopeActivity<QuestionCheckCommentViewModel, BaseCommentBinding>() {

    /**
     * Read once on first use; a missing extra becomes an empty string, which is what both submit
     * paths receive.
     */
    val questionIdLazy by lazy { intent.getStringExtra(getExtraKey()) ?: "" }

    private var mediaAdapter: QuestionCheckMediaAdapter? = null
    private val mediaList = ArrayList<QuestionCheckMediaInfo>()

    /**
     * True while mediaList holds a video at index 0; the image viewer's index shift and the
     * single-video guard in addVideo both depend on it.
     */
    private var hasVideo = false

    companion object {
        private const val REQUEST_PICK_MEDIA = 21
        private const val MAX_MEDIA_COUNT = 4
        private const val QUESTION_ID_EXTRA = "wtdid"

        fun getExtraKey(): String = QUESTION_ID_EXTRA

        /**
         * Launched for a result, so the caller's requestCode sees RESULT_OK after a successful
         * send.
         */
        fun start(context: Activity, questionId: String?, requestCode: Int) {
            val intent = Intent(context, QuestionCheckCommentActivity::class.java)
            intent.putExtra(getExtraKey(), questionId)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_question_check_comment
    }

    override fun initView() {

        mediaAdapter = QuestionCheckMediaAdapter(mediaList)
        findViewById<RecyclerView>(R.id.rv_media).adapter = mediaAdapter
        // The position is an index into mediaList, so the item under a tap is looked up by its
        // mediaType.
        mediaAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.riv_content -> {
                    when (mediaList[position].mediaType) {
                        // The placeholder counts toward the list size, so the +1 gives the free
                        // slots; with one image plus the placeholder (size 2), the picker allows 4
                        // - 2 + 1 = 3.
                        QuestionCheckMediaInfo.ADD_TYPE -> {
                            // 跳转添加
                            MediaPickerUtils.maxCount(MAX_MEDIA_COUNT - ListUtils.getSize(mediaList) + 1)
                                .selectMode(1)
                                .start(this@QuestionCheckCommentActivity, REQUEST_PICK_MEDIA)
                        }
                        QuestionCheckMediaInfo.VIDEO_TYPE -> {
                            // 播放视频
                            QuestionCheckVideoPlayerActivity.start(
                                this@QuestionCheckCommentActivity,
                                mediaList[position].filePath
                            )
                        }
                        QuestionCheckMediaInfo.IMAGE_TYPE -> {
                            // 查看大图
                            val imageList = ArrayList<String>()
                            // The viewer gets only the images, so the video at index 0 is skipped
                            // and the position shifts by one; with a video, two images and the
                            // placeholder, tapping position 2 opens index 1. The placeholder's
                            // empty path keeps it out of the list.
                            if (hasVideo) {
                                for (i in 1 until mediaList.size) {
                                    if (TextUtils.isEmpty(mediaList[i].filePath)) {
                                        continue
                                    }
                                    imageList.add(mediaList[i].filePath)
                                }
                            } else {
                                for (mediaInfo in mediaList) {
                                    if (TextUtils.isEmpty(mediaInfo.filePath)) {
                                        continue
                                    }
                                    imageList.add(mediaInfo.filePath)
                                }
                            }
                            ViewBigImageActivity.start(
                                this@QuestionCheckCommentActivity,
                                if (hasVideo) position - 1 else position,
                                imageList
                            )
                        }
                    }
                }
                // Deleting the video clears hasVideo so another can be added, and addImages(null)
                // rebuilds the trailing placeholder; deleting one of four images brings the
                // placeholder back.
                R.id.iv_delete -> {
                    // 删除
                    if (mediaList[position].mediaType == QuestionCheckMediaInfo.VIDEO_TYPE) {
                        hasVideo = false
                    }
                    mediaList.removeAt(position)
                    addImages(null)
                }
            }
        }

        // Seeds the empty grid with just the placeholder item.
        addImages(null)
    }

    override fun initData() {

        ViewEvents.clicks(findViewById<View>(R.id.tv_cancel), this) {
            finish()
        }

        // The button is enabled on untrimmed text, so whitespace alone enables it, but the trimmed
        // check on send then shows the toast instead.
        ViewEvents.textChanges(findViewById<EditText>(R.id.et_comment), this) {
            findViewById<TextView>(R.id.tv_send).isEnabled = !TextUtils.isEmpty(it)
        }

        // Second listener on the same field, kept separate and only updating the counter.
        ViewEvents.textChanges(findViewById<EditText>(R.id.et_comment), this) {
            findViewById<TextView>(R.id.tv_word_count).text = ("${it.length}/150")
        }

        // 发送评论
        ViewEvents.clicks(findViewById<View>(R.id.tv_send), this) {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_comment).text.toString().trim())) {
                ToastUtils.showToast("请输入评论内容")
                return@clicks
            }

            // Empty paths belong to the placeholder, so only real picked files are collected.
            val filePathList = ArrayList<String>()
            for (mediaInfo in mediaList) {
                if (TextUtils.isEmpty(mediaInfo.filePath)) {
                    continue
                }
                filePathList.add(mediaInfo.filePath)
            }

            // No attachments means the comment is submitted directly with an empty string for the
            // media argument; otherwise the files go through uploadMediaFiles along with the video
            // flag.
            if (filePathList.isEmpty()) {
                viewModel.submitComment(
                    this, questionIdLazy,
                    findViewById<EditText>(R.id.et_comment).text.toString().trim(),
                    ""
                ) {
                    setResult(RESULT_OK)
                    finish()
                }
            } else {
                viewModel.uploadMediaFiles(
                    this, hasVideo, filePathList, questionIdLazy,
                    findViewById<EditText>(R.id.et_comment).text.toString().trim()
                ) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }

    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled picker leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_PICK_MEDIA -> {
                // This local mediaList shadows the field; it is the picker's result, not the
                // grid's list.
                val mediaList = MediaPickerUtils.obtainResult(intent)
                if (mediaList == null || ListUtils.getSize(mediaList) <= 0) {
                    return
                }

                // Only the first entry decides: if it is a video, just that path is added;
                // otherwise every returned entry is added as an image.
                val first = mediaList[0]
                if (first.isVideo) {
                    // 添加视频
                    addVideo(first.path ?: "")
                } else {
                    // 添加图片
                    addImages(mediaList)
                }
            }
        }

    }

    private fun addVideo(filePath: String) {
        // A second video is ignored while one is already attached.
        if (hasVideo) {
            return
        }
        hasVideo = true
        val mediaInfo = QuestionCheckMediaInfo(filePath, QuestionCheckMediaInfo.VIDEO_TYPE)
        viewModel.analyseVideoInfo(mediaInfo)
        removeEmptyPlaceholders()
        // Inserting at index 0 keeps the video ahead of the images, which the image viewer's
        // offset relies on. With three images already present, the video makes four items and no
        // placeholder is added back.
        mediaList.add(0, mediaInfo)
        if (ListUtils.getSize(mediaList) < MAX_MEDIA_COUNT) {
            mediaList.add(QuestionCheckMediaInfo("", QuestionCheckMediaInfo.ADD_TYPE))
        }

        mediaAdapter?.replaceData(mediaList)
    }

    private fun addImages(dataList: List<MediaEntity>?) {
        // The placeholder is removed first so new images land before it rather than after it.
        removeEmptyPlaceholders()
        dataList?.forEach {
            mediaList.add(QuestionCheckMediaInfo(it.path ?: "", QuestionCheckMediaInfo.IMAGE_TYPE))
        }
        // The placeholder is added back only while there are fewer than four real items.
        if (ListUtils.getSize(mediaList) < MAX_MEDIA_COUNT) {
            mediaList.add(QuestionCheckMediaInfo("", QuestionCheckMediaInfo.ADD_TYPE))
        }
        mediaAdapter?.replaceData(mediaList)
    }

    private fun removeEmptyPlaceholders() {
        // mediaList is a val, so it is filtered into a copy and then refilled in place instead of
        // being reassigned.
        val finalList = ArrayList<QuestionCheckMediaInfo>()
        mediaList.forEach {
            if (it.mediaType != QuestionCheckMediaInfo.ADD_TYPE) {
                finalList.add(it)
            }
        }
        mediaList.clear()
        mediaList.addAll(finalList)
    }

}
