/*
 * Drives a photo submission list of SubmitPhotoBean rows. Each row shows either an empty slot,
 * with the bean's default image and instruction text, or the chosen photo. Two sets of layout
 * params are computed once in init from the screen width, one for the photo container and one for
 * the empty-slot image, and all rows share them. Taps on the container and on the delete image are
 * registered as child clicks, so they reach the adapter's child click listener rather than being
 * handled here.
 */
package com.rensarix.octopus_common.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.SubmitPhotoBean
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.rensarix.octopus_common.R

/**
 * @describe：影像报送
 */
class SubmitPhotoUploadAdapter(
    private val mContext: Context,
    list: List<SubmitPhotoBean>?
) : BaseQuickAdapter<SubmitPhotoBean, BaseViewHolder>(
    R.layout.submit_common_photo_upload_item, list as MutableList<SubmitPhotoBean>?
) {
    /**
     * Photo container size: the screen width less 45 dp on each side, with a height of 0.586 of
     * that width.
     */
    private var imageLayoutParams: LinearLayout.LayoutParams? = null
    /**
     * Empty-slot image size: the screen width less 104 dp on each side, with a height of 0.64 of
     * that width, centred horizontally.
     */
    private var imageSelectLayoutParams: LinearLayout.LayoutParams? = null

    init {
        initLayoutParams()
        // The ids are registered in init, before any row is created, so every row's container and
        // delete image report child clicks.
        addChildClickViewIds(R.id.layout_image_container)
        addChildClickViewIds(R.id.image_delete)
    }

    override fun convert(helper: BaseViewHolder, item: SubmitPhotoBean) {
        bindPhoto(helper, item)
    }

    private fun initLayoutParams() {
        val basePadding = 45
        val screenWidth = com.app.hubert.guide.util.ScreenUtils.getScreenWidth(mContext)
        val padding = com.app.hubert.guide.util.ScreenUtils.dp2px(mContext, basePadding)
        val baseWidth = screenWidth - padding * 2

        // For example, a 1080 px screen with 45 dp at 135 px gives a width of 810 and a height of
        // (810 * 0.586).toInt() = 474.
        imageLayoutParams = LinearLayout.LayoutParams(
            baseWidth,
            (baseWidth * 0.586).toInt()
        )
        imageLayoutParams!!.leftMargin = padding
        imageLayoutParams!!.rightMargin = padding

        val basePaddingSelect = 104
        val paddingSelect = com.app.hubert.guide.util.ScreenUtils.dp2px(mContext, basePaddingSelect)
        // For example, a 1080 px screen with 104 dp at 312 px gives a width of 1080 - 624 = 456
        // and a height of (456 * 0.64).toInt() = 291.
        val baseWidthSelect = screenWidth - paddingSelect * 2

        imageSelectLayoutParams = LinearLayout.LayoutParams(
            baseWidthSelect,
            (baseWidthSelect * 0.64).toInt()
        )
        imageSelectLayoutParams!!.gravity = Gravity.CENTER_HORIZONTAL
        imageSelectLayoutParams!!.leftMargin = paddingSelect
        imageSelectLayoutParams!!.rightMargin = paddingSelect
    }

    protected fun bindPhoto(helper: BaseViewHolder, imageInfo: SubmitPhotoBean) {
        val layoutNoPhoto = helper.getView<View>(R.id.layout_no_photo)
        val layoutHasPhoto = helper.getView<View>(R.id.layout_has_photo)
        val imageSelectPhoto = helper.getView<ImageView>(R.id.image_select_photo)
        val imageSelected = helper.getView<ImageView>(R.id.image_selected)
        val imageTvPhotoInstruction = helper.getView<TextView>(R.id.tv_photo_instruction)
        val layoutImageContainer = helper.getView<View>(R.id.layout_image_container)

        layoutImageContainer.setLayoutParams(imageLayoutParams)
        imageSelectPhoto.setLayoutParams(imageSelectLayoutParams)
        // The default image and instruction come from the bean and are set on every bind, whether
        // or not a photo is present.
        imageSelectPhoto.setImageResource(imageInfo.getDefaultImageRes())
        imageTvPhotoInstruction.setText(imageInfo.getDefaultImageInstRes())

        // The cases are checked in order: a non-empty filePath loads the local file; otherwise a
        // non-empty imageUrl is resolved through UrlBuilder and loaded; otherwise the empty slot
        // shows. When both are set, filePath wins.
        if (!TextUtils.isEmpty(imageInfo.filePath)) {
            layoutNoPhoto.visibility = View.GONE
            layoutHasPhoto.visibility = View.VISIBLE
            ImageLoader.loadFile(
                imageInfo.filePath,
                imageSelected, R.mipmap.common_big_default, R.mipmap.common_big_default
            )
        } else if (!TextUtils.isEmpty(imageInfo.imageUrl)) {
            layoutNoPhoto.visibility = View.GONE
            layoutHasPhoto.visibility = View.VISIBLE
            ImageLoader.loadWith(
                this.context,
                UrlBuilder.getImageUrl(this.context, imageInfo.imageUrl),
                imageSelected, R.mipmap.common_big_default
            )
        } else {
            layoutNoPhoto.visibility = View.VISIBLE
            layoutHasPhoto.visibility = View.GONE
            // Clears any image left in the recycled view by an earlier row.
            imageSelected.setImageResource(R.drawable.transparent)
        }
    }
}
