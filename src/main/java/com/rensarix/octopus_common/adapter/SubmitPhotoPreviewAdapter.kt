/*
 * Shows read-only previews of uploaded photos, one per UploadSingleFileInfo. Each container uses
 * layout params built once at construction from the screen width. Every bind loads filePath
 * through UrlBuilder.getImageUrl into the row, passing common_big_default as well.
 */
package com.rensarix.octopus_common.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.rensarix.octopus_common.R

class SubmitPhotoPreviewAdapter(
    private val mContext: Context,
    list: List<UploadSingleFileInfo?>?
) : BaseQuickAdapter<UploadSingleFileInfo?, BaseViewHolder>(
    R.layout.submit_common_photo_preview_item, list as MutableList<UploadSingleFileInfo?>?
) {
    /**
     * Built once in init and shared by every row, so rows do not resize if the screen width
     * changes later.
     */
    private var imageLayoutParams: LinearLayout.LayoutParams? = null

    init {
        initLayoutParams()
    }

    override fun convert(helper: BaseViewHolder, item: UploadSingleFileInfo?) {
        bindPhoto(helper, item)
    }

    /**
     * Width is the value from com.app.hubert.guide.util.ScreenUtils.getScreenWidth(mContext) less the 45-based margin on
     * each side. Height is 0.586 of the width, truncated: 1000 wide gives 586 high.
     */
    private fun initLayoutParams() {
        val basePadding = 45
        val screenWidth = com.app.hubert.guide.util.ScreenUtils.getScreenWidth(mContext)
        // The 45 dp value converted to pixels is used both as each side margin and, twice over, as
        // the amount taken off the screen width.
        val padding = com.app.hubert.guide.util.ScreenUtils.dp2px(mContext, basePadding)
        val baseWidth = screenWidth - padding * 2

        imageLayoutParams = LinearLayout.LayoutParams(
            baseWidth,
            (baseWidth * 0.586).toInt()
        )
        imageLayoutParams?.leftMargin = padding
        imageLayoutParams?.rightMargin = padding
    }

    protected fun bindPhoto(helper: BaseViewHolder, imageInfo: UploadSingleFileInfo?) {

        val imageSelected = helper.getView<ImageView>(R.id.image_selected)
        val layoutImageContainer = helper.getView<View>(R.id.layout_image_container)


        // Every row is given the same LayoutParams instance.
        layoutImageContainer.setLayoutParams(imageLayoutParams)

        // A null item or filePath still reaches UrlBuilder.getImageUrl through
        // imageInfo?.filePath.
        ImageLoader.loadWith(
            this.context, UrlBuilder.getImageUrl(context,imageInfo?.filePath), imageSelected, R.mipmap.common_big_default
        )

    }
}
