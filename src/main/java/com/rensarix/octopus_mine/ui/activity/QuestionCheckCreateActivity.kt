/*
 * Screen for composing and submitting a question check: the user picks a product, a question type
 * that depends on that product, a description, a merchant, and up to four media items. Those media
 * items are at most one video plus images. mediaList feeds the adapter directly. It keeps any
 * video at index 0, images after it, and a trailing ADD_TYPE placeholder while it holds fewer than
 * maxMediaCount entries. A saved draft is observed in onPreInit, requested in onPostInit, and
 * written again on every onPause. onDestroy wipes the stored draft only after a successful submit.
 * Submit validates the fields, then either commits directly or uploads media first through the
 * view model.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.lib_widget.view.MyEditText
import com.rensarix.mediapicker.utils.MediaPickerUtils
import com.rensarix.mediapicker.util.MediaStorageUtils
import com.rensarix.mediapicker.entity.MediaEntity
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.BusinessMerchantInfo
import com.rensarix.octopus_mine.bean.QuestionCheckCommitInfo
import com.rensarix.octopus_mine.bean.QuestionCheckMediaInfo
import com.rensarix.octopus_mine.binding.ActivityQuestionCheckCreateBinding
import com.rensarix.octopus_mine.ui.adapter.QuestionCheckMediaAdapter
import com.rensarix.octopus_mine.ui.dialog.QuestionProductNameDialog
import com.rensarix.octopus_mine.ui.dialog.QuestionTypeDialog
import com.rensarix.octopus_mine.viewmodel.QuestionCheckCreateViewModel
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.viewbigimage.ViewBigImageActivity
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import java.io.File

/**
 * 发起问题查核
 * **/
class QuestionCheckCreateActivity : BaseCoroutineScopeActivity<QuestionCheckCreateViewModel, ActivityQuestionCheckCreateBinding>() {
    private val requestMediaCode = 17
    private val requestMerchantCode = 19
    /**
     * The limit is compared against mediaList's size, which includes the placeholder. Three real
     * items plus the placeholder make four, while four real items leave no placeholder.
     */
    private val maxMediaCount = 4//多媒体文件数量3+1不限数量混传

    /**
     * Nullable because it is only created in initView, and every later use goes through a safe
     * call.
     */
    private var mediaAdapter: QuestionCheckMediaAdapter? = null
    /**
     * This same instance is handed to the adapter, so every change is made in place and then
     * pushed with replaceData.
     */
    private val mediaList: ArrayList<QuestionCheckMediaInfo> = arrayListOf()
    private var merchant: BusinessMerchantInfo? = null

    /**
     * Guards the single-video rule: addVideo returns early while this is true, and deleting the
     * video clears it.
     */
    private var isVideoAdded = false
    private var productCode: String = ""
    private var questionTypeCode: String = ""
    private var isSubmitted = false // 标记是否已提交，已提交则销毁时清除本地草稿

    override fun getLayoutId(): Int = R.layout.activity_question_check_create
    override fun initView() {
        toolbarTitle.text = resources.getString(R.string.mine_question_check_new)

        mediaAdapter = QuestionCheckMediaAdapter(mediaList)
        findViewById<RecyclerView>(R.id.rv_media).adapter = mediaAdapter
        //多媒体文件点击事件
        mediaAdapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.riv_content) {
                val info = mediaList[position]
                when (info.mediaType) {
                    QuestionCheckMediaInfo.ADD_TYPE -> {
                        // The picker limit counts the placeholder as a free slot. With one image
                        // plus the placeholder (size 2), the limit is 4 - 2 + 1 = 3, which brings
                        // the total to four images.
                        MediaPickerUtils.maxCount(maxMediaCount - ListUtils.size(mediaList) + 1)
                            .mediaType(MediaPickerUtils.MEDIA_TYPE_IMAGE)
                            .start(this@QuestionCheckCreateActivity, requestMediaCode)
                    }

                    QuestionCheckMediaInfo.VIDEO_TYPE -> {
                        //视频
                        QuestionCheckVideoPlayerActivity.start(this@QuestionCheckCreateActivity, info.filePath)
                    }

                    QuestionCheckMediaInfo.IMAGE_TYPE -> {
                        //图片
                        val urls: ArrayList<String> = arrayListOf()
                        // A video at index 0 is excluded from the gallery, so list positions shift
                        // down by one. In [video, a, b, add], tapping b at position 2 gives urls
                        // [a, b] and start index 1. The placeholder's empty path is always
                        // skipped.
                        if (isVideoAdded) {
                            for (i in 1 until mediaList.size) {
                                if (!TextUtils.isEmpty(mediaList[i].filePath)) {
                                    urls.add(mediaList[i].filePath)
                                }
                            }
                        } else {
                            for (media in mediaList) {
                                if (!TextUtils.isEmpty(media.filePath)) {
                                    urls.add(media.filePath)
                                }
                            }
                        }
                        ViewBigImageActivity.start(this@QuestionCheckCreateActivity, if (isVideoAdded) position - 1 else position, urls)
                    }
                }
            } else if (view.id == R.id.iv_delete) {
                // Clearing the flag lets a new video be added later. addMediaEntities(null) then
                // restores the placeholder and refreshes the adapter.
                if (mediaList[position].mediaType == QuestionCheckMediaInfo.VIDEO_TYPE) {
                    isVideoAdded = false
                }
                mediaList.removeAt(position)
                addMediaEntities(null)
            }
        }
    }

    override fun onPostInit() {
        super.onPostInit()
        // Runs after onPreInit has registered the observer, so the draft result is not missed.
        viewModel.querySaveMessage()
    }

    override fun onPreInit() {
        super.onPreInit()
        //保存在本地的消息
        viewModel.saveMessageLiveData.observe(this) {
            // A null draft, or one without media, still goes through addMediaEntities(null) so the
            // grid shows the lone add placeholder.
            if (it != null) {
                findViewById<TextView>(R.id.tv_product_name).text = it.bt
                productCode = it.fldm
                questionTypeCode = it.wtlx
                findViewById<TextView>(R.id.tv_check_type).text = it.lx
                findViewById<MyEditText>(R.id.edt_que_des).setText(it.nr)
                merchant = it.syrxx
                findViewById<TextView>(R.id.tv_syr_info).text = it.syrxx?.sjmc
                if (!TextUtils.isEmpty(it.mediaInfo)) {
                    // Media paths are stored joined by '*'. With isContainVideo set, "v.mp4*a.jpg"
                    // becomes addVideo("v.mp4") followed by addMediaPaths(["a.jpg"]).
                    val arrayList = it.mediaInfo.split("*")
                    if (it.isContainVideo) {
                        //包含视频
                        if (!arrayList.isEmpty()) {
                            //视频
                            addVideo(arrayList[0])
                        }
                        //剩余的可能存在图片
                        if (arrayList.size > 1) {
                            val imgUrls: ArrayList<String> = arrayListOf()
                            for (i in 1 until arrayList.size) {
                                imgUrls.add(arrayList[i])
                            }
                            addMediaPaths(imgUrls)
                        }
                    } else {
                        //图片
                        val imgUrls: ArrayList<String> = arrayListOf()
                        for (url in arrayList) {
                            imgUrls.add(url)
                        }
                        addMediaPaths(imgUrls)
                    }
                } else {
                    addMediaEntities(null)
                }
            } else {
                addMediaEntities(null)
            }
        }
    }

    override fun initData() {
        //问题描述内容改变
        ViewEvents.textChanges(findViewById(R.id.edt_que_des), this) {
            // Shows the current description length against 150, for example "12/150".
            findViewById<TextView>(R.id.tv_wtms_num).text = "${it.length}/150"
        }
        //产品名称
        ViewEvents.clicks(findViewById<TextView>(R.id.tv_product_name), this) {
            QuestionProductNameDialog().apply {
                this.setOnSelectListener(object : QuestionProductNameDialog.OnCategorySelectedListener {
                    override fun onSelected(fldm: String, flmc: String) {
                        // Reselecting the same product keeps the chosen question type. A different
                        // product clears it, because QuestionTypeDialog is given the product code
                        // as its "fldm" argument.
                        if (TextUtils.equals(productCode, fldm)) return
                        productCode = fldm
                        findViewById<TextView>(R.id.tv_product_name).text = flmc
                        //切换产品时，清空问题类型
                        questionTypeCode = ""
                        findViewById<TextView>(R.id.tv_check_type).text = ""
                    }
                })
            }.show(supportFragmentManager, "productnamedialogFragment")
        }
        //问题类型
        ViewEvents.clicks(findViewById<TextView>(R.id.tv_check_type), this) {
            QuestionTypeDialog().apply {
                this.arguments = Bundle().apply { this.putString("fldm", productCode) }
                this.setOnSelectListener(object : QuestionTypeDialog.OnQuestionTypeSelectedListener {
                    override fun onTypeSelected(wtlx: String, flmc: String) {
                        questionTypeCode = wtlx
                        findViewById<TextView>(R.id.tv_check_type).text = flmc
                    }
                })
            }.show(supportFragmentManager, "questiontypedialogFragment")
        }
        //产品名称
        ViewEvents.textChanges(findViewById<TextView>(R.id.tv_product_name), this) {
            // These watchers also fire on programmatic text changes, such as draft restore or a
            // product switch clearing the type, so the button state keeps up.
            updateCommitEnabled()
        }
        //问题类型
        ViewEvents.textChanges(findViewById<TextView>(R.id.tv_check_type), this) {
            updateCommitEnabled()
        }
        //问题描述内容
        ViewEvents.textChanges(findViewById(R.id.edt_que_des), this) {
            updateCommitEnabled()
        }
        //被查核商户
        ViewEvents.clicks(findViewById<TextView>(R.id.tv_syr_info), this) {
            ChooseBusinessmanActivity.startActivity(this@QuestionCheckCreateActivity, merchant, requestMerchantCode)
        }
        //提交
        ViewEvents.clicks(findViewById<TextView>(R.id.tv_commit), this) {
            // The checks run in order and the first failure stops the submit with a toast.
            if (TextUtils.isEmpty(productCode)) {
                ToastUtils.showToast("请选择产品名称")
                return@clicks
            }
            if (TextUtils.isEmpty(questionTypeCode)) {
                ToastUtils.showToast("请选择问题类型")
                return@clicks
            }
            if (TextUtils.isEmpty(findViewById<MyEditText>(R.id.edt_que_des).text.toString().trim())) {
                ToastUtils.showToast("请输入问题描述")
                return@clicks
            }
            //校验视频是否超过200M
            if (isVideoAdded && ListUtils.size(mediaList) > 0) {
                val info = mediaList[0]
                if (File(info.filePath).length() > (200 * 1024 * 1024)) {
                    ToastUtils.showToast("视频过大，请重新选择")
                    return@clicks
                }
            }

            // The placeholder's empty path is filtered out here, so filePaths holds only real
            // media.
            val filePaths: ArrayList<String> = arrayListOf()
            for (mediaInfo in mediaList) {
                if (!TextUtils.isEmpty(mediaInfo.filePath)) {
                    filePaths.add(mediaInfo.filePath)
                }
            }
            // The merchant fields stay null when no merchant was chosen.
            val info = QuestionCheckCommitInfo().apply {
                this.fldm = productCode
                this.wtlx = questionTypeCode
                this.wtxs = findViewById<MyEditText>(R.id.edt_que_des).text.toString().trim()
                this.wtsjxx = merchant?.sjmc
                this.jd = merchant?.jd
                this.wd = merchant?.wd
                this.sjid = merchant?.sjid
                this.ztid = merchant?.ztid
            }
            LoadingDialog.show(this@QuestionCheckCreateActivity, R.string.committing)
            // With no media, the commit is sent with an empty media string. Otherwise the view
            // model uploads the files first, given the video flag and a "/small_video" directory.
            // Only a true result closes the dialog, marks the draft for clearing and returns
            // RESULT_OK.
            if (filePaths.isEmpty()) {
                viewModel.commitQuestionCheck(this@QuestionCheckCreateActivity, info, "") { res ->
                    if (res) {
                        LoadingDialog.close()
                        isSubmitted = true
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            } else {
                viewModel.uploadMediaAndCommit(this@QuestionCheckCreateActivity, isVideoAdded, filePaths, MediaStorageUtils.getDirPath(this@QuestionCheckCreateActivity, "/small_video"), info) { res ->
                    if (res) {
                        LoadingDialog.close()
                        isSubmitted = true
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * 更新提交按钮启用状态
     */
    fun updateCommitEnabled() {
        // The description is not trimmed here, so whitespace-only text enables the button. The
        // submit handler then rejects it after trimming.
        findViewById<TextView>(R.id.tv_commit).isEnabled = findViewById<TextView>(R.id.tv_product_name).text.toString().isNotEmpty()
                && findViewById<TextView>(R.id.tv_check_type).text.toString().isNotEmpty()
                && findViewById<MyEditText>(R.id.edt_que_des).text.toString().isNotEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and cancelled merchant choices change nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == requestMediaCode) {
            val list = MediaPickerUtils.obtainResult(data)
            //首项是视频则作为视频添加
            if (list != null && ListUtils.size(list) > 0) {
                val media = list[0]
                if (media.isVideo) {
                    addVideo(media.path ?: "")
                } else {
                    addMediaEntities(list)
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == requestMerchantCode) {
            // The chosen merchant arrives as JSON in the "business" extra. It is also passed back
            // in when choosing again, so the picker can preselect it.
            merchant = JsonUtils.fromJson(data?.getStringExtra("business"), BusinessMerchantInfo::class.java)
            findViewById<TextView>(R.id.tv_syr_info).text = merchant?.sjmc
        }
    }

    /**
     * 添加media文件
     * **/
    private fun addMediaEntities(list: List<MediaEntity>?) {
        //先移除占位数据
        removePlaceholders()
        // Entries with a null path are stored with an empty path.
        list?.forEach {
            mediaList.add(QuestionCheckMediaInfo(it.path ?: "", QuestionCheckMediaInfo.IMAGE_TYPE))
        }
        // The placeholder is appended only while there is room, so a full list of four real items
        // shows no add tile.
        if (ListUtils.size(mediaList) < maxMediaCount) {
            //新增一项数据
            val info = QuestionCheckMediaInfo("", QuestionCheckMediaInfo.ADD_TYPE)
            //不够继续添加空项
            mediaList.add(info)
        }
        // addMediaPaths and addVideo end with the same placeholder refill and refresh, so the list
        // invariant holds after every change.
        mediaAdapter?.replaceData(mediaList)
    }

    /**
     * 添加media文件
     * **/
    private fun addMediaPaths(list: List<String>) {
        //先移除占位数据
        removePlaceholders()
        list.forEach {
            mediaList.add(QuestionCheckMediaInfo(it, QuestionCheckMediaInfo.IMAGE_TYPE))
        }
        if (ListUtils.size(mediaList) < maxMediaCount) {
            //新增一项数据
            val info = QuestionCheckMediaInfo("", QuestionCheckMediaInfo.ADD_TYPE)
            //不够继续添加空项
            mediaList.add(info)
        }
        mediaAdapter?.replaceData(mediaList)
    }

    /**
     * 添加视频
     * **/
    private fun addVideo(filePath: String) {
        // A second video is silently ignored while one is present.
        if (isVideoAdded) return
        isVideoAdded = true
        val info = QuestionCheckMediaInfo(filePath, QuestionCheckMediaInfo.VIDEO_TYPE)
        //初始化视频详情
        viewModel.analyseVideoInfo(info)
        //先移除占位数据
        removePlaceholders()
        // Inserting at index 0 keeps the video first, which the image preview offset and the size
        // check rely on.
        mediaList.add(0, info)
        //补齐3+1
        if (ListUtils.size(mediaList) < maxMediaCount) {
            //新增一项数据
            val info = QuestionCheckMediaInfo("", QuestionCheckMediaInfo.ADD_TYPE)
            //不够继续添加空项
            mediaList.add(info)
        }
        mediaAdapter?.replaceData(mediaList)
    }

    /**
     * Rebuilds the list in place rather than replacing it, so the adapter's reference stays valid.
     */
    private fun removePlaceholders() {
        val newList = ArrayList<QuestionCheckMediaInfo>()
        for (mediaInfo in mediaList) {
            //1 占位数据不要
            if (mediaInfo.mediaType != QuestionCheckMediaInfo.ADD_TYPE) {
                newList.add(mediaInfo)
            }
        }
        mediaList.clear()
        mediaList.addAll(newList)
    }

    override fun initImmersionBar(barColor: Int) {
        try {
            immersionBar = ImmersionBar.with(this)
            this.immersionBar
                .statusBarColor(barColor)
                .keyboardEnable(false)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f).init()
        } catch (e: Exception) {
            // A failure to set up the status bar is only logged and does not stop the screen.
            e.printStackTrace()
        }
    }

    /**
     * The draft is saved each time the screen leaves the foreground, including the current
     * mediaList and video flag.
     */
    override fun onPause() {
        super.onPause()
        //存本地
        viewModel.saveMessage(
            isVideoAdded,
            findViewById<TextView>(R.id.tv_product_name).text.toString().trim(),
            productCode,
            findViewById<TextView>(R.id.tv_check_type).text.toString().trim(),
            questionTypeCode,
            findViewById<MyEditText>(R.id.edt_que_des).text.toString().trim(),
            merchant,
            mediaList
        )
    }

    /**
     * onPause has already saved the draft by this point. After a successful submit, the stored
     * draft key is overwritten with an empty string, so the next visit starts blank.
     */
    override fun onDestroy() {
        // 只有已提交才清除草稿
        if (isSubmitted) {
            MmkvStore.getUserStore().encode("SAVE_QUESTION_CHECK_MEDIA_MESSAGE_KEY", "")
        }
        super.onDestroy()
    }
}
