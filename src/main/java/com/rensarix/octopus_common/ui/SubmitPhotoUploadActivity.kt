/*
 * Lets the user fill a fixed list of photo slots, either by picking media or by reusing files
 * already uploaded, then submits them and returns a file list and an upload status to the calling
 * page. onAfterCreate merges the incoming slots with prior upload info by index. Picker results
 * come back through onActivityResult, keyed by slot position, and each change re-runs
 * updateSubmitButton. Submission goes through SubmitPhotoUploadPresenter, whose callbacks either
 * upload via uploadFiles or finish directly. collectAndFinish and finishWithResult are the exits,
 * and Back also goes through collectAndFinish.
 */
package com.rensarix.octopus_common.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaravel.lib_bean.bean.SubmitPhotoBean
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.UiUtils
import com.quaravel.libs.common.utils.ValidateUtils
import com.quaravel.libs.common.viewbigimage.ViewBigImageActivity
import com.rensarix.mediapicker.utils.MediaPickerUtils
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.adapter.SubmitPhotoUploadAdapter
import com.rensarix.octopus_common.adapter.decoration.SpacingItemDecoration
import com.rensarix.octopus_common.presenter.SubmitPhotoUploadPresenter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Route(path = "/business_common/SubmitPhotoUploadActivity")
class SubmitPhotoUploadActivity : BaseActivity<SubmitPhotoUploadPresenter>() {
    private var recyclerView: RecyclerView? = null
    private var submitButton: Button? = null // 提交按钮
    private var uploadAdapter: SubmitPhotoUploadAdapter? = null

    /**
     * One bean per slot; its filePath (local pick), imageUrl (uploaded address) and
     * isUploadSuccess are the state the rest of the class reads and mutates.
     */
    private var submitPhotoList: List<SubmitPhotoBean>? = null
    private var uploadedFileList: MutableList<UploadSingleFileInfo>? = null
    /**
     * Holds the slot index and is also used as the picker's request code, so onActivityResult can
     * map a result back to its slot.
     */
    private var photoRequestPosition = 0 // 拍摄点位

    private var hostPageMemoryAddress: String? = null //拿来回调的标识
    private var targetViewId: Int = 0 //点击的view

    /**
     * The value is recomputed by collectAndFinish or set by the presenter, and returned
     * through finishWithResult.
     */
    private var uploadStatus = 100 // 100-所有图片均无地址 101-部分图片无地址 102-所有图片均有地址

    override fun initListeners() {
        // The presenter is created here; onImageClick dereferences it with !!, so it must exist
        // before any click.
        presenter = SubmitPhotoUploadPresenter()
    }

    override fun getLayoutId() = R.layout.activity_submit_photo_upload

    override fun initView() {
        setSwipeBackEnable(false)
        initToolbar()
        submitButton = findViewById<View>(R.id.button_submit) as Button
        recyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView

        recyclerView!!.layoutManager = LinearLayoutManager(this)
        recyclerView!!.addItemDecoration(
            SpacingItemDecoration(
                ScreenUtils.dpToPx(
                    this,
                    15f
                )
            )
        )
    }

    /**
     * Uses submitButton!!, so initView must already have run.
     */
    override fun initData() {
        // 监听点击提交按钮
        ViewEvents.clicks(submitButton!!, this) { submitPhotos() }
    }

    override fun onAfterCreate() {
        // 获取传递过来的标题
        val title = intent.getStringExtra("key_submit_photo_title")
        hostPageMemoryAddress = intent.getStringExtra("key_host_page_memory_address")
        targetViewId = intent.getIntExtra("key_target_view_id", 0)
        if (intent.hasExtra("key_submit_photo_info")) {
            submitPhotoList = intent.getSerializableExtra("key_submit_photo_info") as List<SubmitPhotoBean>
        }

        if (intent.hasExtra("key_submit_iamge_url_info")) {
            uploadedFileList =
                intent.getSerializableExtra("key_submit_iamge_url_info") as MutableList<UploadSingleFileInfo>
        }

        if (submitPhotoList == null) {
            submitPhotoList = arrayListOf()
        }

        // Prior uploads are paired with slots by index, up to the shorter list. With 3 uploaded
        // entries and 5 slots, slots 0 to 2 get imageUrl, fjId and the success flag, and slots 3
        // and 4 stay as they came.
        if (uploadedFileList != null) {
            val size = minOf(ListUtils.size(uploadedFileList), ListUtils.size(submitPhotoList))
            (0 until size).forEach { index ->
                val bean = submitPhotoList!![index]
                val info = (uploadedFileList as ArrayList<UploadSingleFileInfo>)[index]
                bean.imageUrl = info.filePath
                bean.fjId = info.fjid
                bean.isUploadSuccess = true
            }
        } else {
            uploadedFileList = arrayListOf()
        }

        uploadAdapter = SubmitPhotoUploadAdapter(this, submitPhotoList)
        recyclerView!!.adapter = uploadAdapter
        uploadAdapter!!.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.layout_image_container -> onImageClick(position) // 点击图片
                R.id.image_delete -> onDeleteImage(position) // 删除图片
            }
        }

        // 将标题显示到toolbar
        titleView.text = title

        updateSubmitButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code equals the slot index set in onImageClick, so only the result for the
        // most recently requested slot is accepted.
        if (resultCode == RESULT_OK && requestCode == photoRequestPosition) {
            // 获取选中的媒体文件
            val mediaEntities = MediaPickerUtils.getMediaList(data)
            // Only the first selected media item is used; the path is null when nothing came back.
            val filePath = mediaEntities?.get(0)?.firstSelectPath()
            if (ListUtils.size(submitPhotoList) > requestCode) {
                val photoBean = submitPhotoList!![requestCode]
                photoBean.filePath = filePath
                // Clearing imageUrl and the success flag marks the slot as a new local file that
                // still needs uploading.
                photoBean.imageUrl = ""
                photoBean.isUploadSuccess = false
                uploadAdapter!!.notifyDataSetChanged()
            }

            updateSubmitButton()
        }
    }

    //上传本地拍摄的图片
    private fun uploadFiles(fileList: List<UploadSingleFileInfo>, uploadAllSuccess: Boolean) {
        presenter?.uploadPhotos(submitPhotoList, fileList, uploadAllSuccess) {
            // The page finishes from this callback only when uploadAllSuccess is true; otherwise
            // it stays open.
            if (uploadAllSuccess) {
                collectAndFinish()
            }
        }
    }

    /**
     * 点击图片=》1. 选择图片；2.查看图片
     */
    private fun onImageClick(position: Int) {
        val bean = submitPhotoList!![position]
        // A slot with neither a local path nor an uploaded address opens the picker. Otherwise the
        // image is previewed, preferring the local file and expanding a remote address through
        // UrlBuilder.
        if (ValidateUtils.isEmpty(bean.imageUrl) && ValidateUtils.isEmpty(bean.filePath)) {
            photoRequestPosition = position
            presenter!!.openMediaPicker(this, photoRequestPosition)
        } else {
            val imgList = arrayListOf<String>()
            if (!TextUtils.isEmpty(bean.filePath)) {
                imgList.add(bean.filePath)
            } else if (!TextUtils.isEmpty(bean.imageUrl)) {
                imgList.add(UrlBuilder.getImageUrl(this, bean.imageUrl))
            }

            ViewBigImageActivity.start(this, 0, imgList)
        }
    }

    //根据图片是否齐全更新提交按钮状态
    private fun updateSubmitButton() {
        // Any slot lacking both filePath and imageUrl disables the button and ends the check.
        for (bean in submitPhotoList!!) {
            if (ValidateUtils.isEmpty(bean.filePath)
                && ValidateUtils.isEmpty(bean.imageUrl)
            ) {
                submitButton?.isEnabled = false
                return
            }
        }
        // Enabling needs at least one slot, so an empty list leaves the button's state unchanged.
        if (ListUtils.size(submitPhotoList) > 0) {
            submitButton?.isEnabled = true
        }
    }

    // 汇总图片信息，计算上传状态后返回上一页
    private fun collectAndFinish() {
        val collectedFileList = arrayListOf<UploadSingleFileInfo>()

        // The filter has a side effect: every bean, in order, adds its fjId and imageUrl to
        // collectedFileList, while only beans without an imageUrl pass through to be counted. The
        // filter runs on the io scheduler, and the list is read only after observeOn delivers the
        // result to the main thread.
        Flowable.fromIterable(submitPhotoList)
            .filter { bean ->
                collectedFileList.add(UploadSingleFileInfo(bean.fjId, bean.imageUrl))
                TextUtils.isEmpty(bean.imageUrl)
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(UiUtils.autoDisposeOnDestroy(this))
            .subscribe { list: List<SubmitPhotoBean> ->
                val size = ListUtils.size(list)
                // With 4 slots: 4 lacking an address gives 100, 1 lacking gives 101, and none
                // lacking gives 102. An empty slot list gives 0 equal to 0, so 100.
                uploadStatus = when {
                    size == ListUtils.size(submitPhotoList) -> 100
                    size > 0 -> 101
                    else -> 102
                }
                uploadedFileList = collectedFileList
                finishWithResult(uploadedFileList)
            }
    }

    private fun submitPhotos() {
        // The first callback passes the success flag and file list on to uploadFiles. The second
        // takes a status and list from the presenter and finishes at once, skipping
        // collectAndFinish.
        presenter?.submitPhotos(this, submitPhotoList, {
                uploadSuccess, fileList -> uploadFiles(fileList, uploadSuccess)
        }, { status, fileList ->
                uploadStatus = status
                uploadedFileList = fileList
                finishWithResult(uploadedFileList)
            })
    }

    private fun finishWithResult(fileList: List<UploadSingleFileInfo>?) {
        val intent = Intent().apply {
            // The cast selects the Serializable overload of putExtra. The host identifier and
            // target view id are returned unchanged to the caller.
            putExtra("key_submit_iamge_url_info", fileList as ArrayList<UploadSingleFileInfo>?)
            putExtra("key_submit_iamge_upload_status", uploadStatus)
            putExtra("key_host_page_memory_address", hostPageMemoryAddress)
            putExtra("key_target_view_id", targetViewId)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun onDeleteImage(position: Int) {
        val bean = submitPhotoList!![position]
        // Emptying both fields makes the slot count as missing again, so updateSubmitButton
        // disables submission.
        bean.filePath = ""
        bean.imageUrl = ""
        bean.isUploadSuccess = false
        uploadAdapter!!.notifyItemChanged(position)
        updateSubmitButton()
    }

    /**
     * super is not called. collectAndFinish sets the result and finishes.
     */
    override fun onBackPressed() {
        collectAndFinish()
    }

}
