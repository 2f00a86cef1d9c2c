/*
 * Shows a read-only list of uploaded photo records and a toolbar title, both taken from the
 * intent. initView prepares the RecyclerView. onAfterCreate builds SubmitPhotoPreviewAdapter over
 * the list and attaches it. Tapping a row opens ViewBigImageActivity on that row's image alone.
 */
package com.rensarix.octopus_common.ui

import com.alibaba.android.arouter.facade.annotation.Route
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.viewbigimage.ViewBigImageActivity
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.adapter.SubmitPhotoPreviewAdapter
import com.rensarix.octopus_common.adapter.decoration.SpacingItemDecoration

@Route(path = "/business_common/SubmitPhotoPreviewActivity")
class SubmitPhotoPreviewActivity : BaseActivity<BasePresenter>() {
    private var recyclerView: RecyclerView? = null
    private var adapter: SubmitPhotoPreviewAdapter? = null
    private var photoInfoList: List<UploadSingleFileInfo>? = null

    override fun getLayoutId() = R.layout.activity_submit_photo_preview

    override fun initView() {
        setSwipeBackEnable(false)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        recyclerView!!.addItemDecoration(SpacingItemDecoration(ScreenUtils.dpToPx(this, 15f)))
    }

    override fun initData() {
        initToolbar()
    }

    override fun onAfterCreate() {
        val title = intent?.getStringExtra("key_submit_photo_title") ?: ""
        // A missing extra, or one that is not a List, falls back to an empty list, so the adapter
        // and the click handler never see null.
        photoInfoList = intent?.getSerializableExtra("key_submit_photo_info") as? List<UploadSingleFileInfo> ?: arrayListOf()
        adapter = SubmitPhotoPreviewAdapter(this, photoInfoList)
        // Safe call: if initView has not yet assigned recyclerView, the adapter is created but
        // never attached.
        recyclerView?.adapter = adapter

        adapter?.setOnItemClickListener { _, _, position ->
            val item = photoInfoList!![position]
            val imgUrlList = arrayListOf<String>()
            // The stored filePath is expanded through UrlBuilder into a loadable image URL. The
            // viewer gets a one-element list and starts at index 0.
            imgUrlList.add(UrlBuilder.getImageUrl(this, item.filePath))
            ViewBigImageActivity.start(this, 0, imgUrlList)
        }
        titleView.text = title
    }

    override fun initListeners() {
    }
}
