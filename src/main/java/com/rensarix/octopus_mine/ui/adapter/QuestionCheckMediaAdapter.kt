/*
 * Shows a grid of media entries in three layouts chosen by item type: an add tile, an image
 * thumbnail and a video thumbnail. The type registered in init picks both the layout that is
 * inflated and the branch taken in bindItem.
 */
package com.rensarix.octopus_mine.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.QuestionCheckMediaInfo

/**
 *
 * 描述　:质量检查媒体信息
 */
class QuestionCheckMediaAdapter(list: MutableList<QuestionCheckMediaInfo>?) : BaseMultiItemQuickAdapter<QuestionCheckMediaInfo, BaseViewHolder>(list) {
    init {
        // 1: 添加, 4: 图片, 3: 视频
        addItemType(QuestionCheckMediaInfo.ADD_TYPE, R.layout.item_question_check_media_add)
        addItemType(QuestionCheckMediaInfo.IMAGE_TYPE, R.layout.item_question_check_media_image)
        addItemType(QuestionCheckMediaInfo.VIDEO_TYPE, R.layout.item_question_check_media_video)

        // Taps on these views go to the adapter's child click listener rather than its item click
        // listener.
        addChildClickViewIds(R.id.riv_content, R.id.iv_delete, R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: QuestionCheckMediaInfo) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: QuestionCheckMediaInfo) {
        // The add tile needs no binding. Image and video items both load the local file at
        // filePath into riv_content, with the same default picture as placeholder and error image.
        when(holder.itemViewType) {
            QuestionCheckMediaInfo.ADD_TYPE -> {

            }
            QuestionCheckMediaInfo.IMAGE_TYPE -> {
                ImageLoader.loadFile(
                    item.filePath,
                    holder.getView(R.id.riv_content),
                    R.mipmap.common_img_default,
                    R.mipmap.common_img_default
                )
            }
            QuestionCheckMediaInfo.VIDEO_TYPE -> {
                ImageLoader.loadFile(
                    item.filePath,
                    holder.getView(R.id.riv_content),
                    R.mipmap.common_img_default,
                    R.mipmap.common_img_default
                )
            }
        }
    }
}
