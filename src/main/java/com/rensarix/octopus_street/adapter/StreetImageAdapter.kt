/*
 * Binds each StreetImageBean to a photo row: tplj is loaded into imageView, and mainLabel is shown
 * only for the item flagged as main.
 */
package com.rensarix.octopus_street.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.data.bean.StreetImageBean

/**
 * 照片列表
 */
class StreetImageAdapter : BaseQuickAdapter<StreetImageBean, BaseViewHolder>(R.layout.item_street_image) {
    override fun convert(holder: BaseViewHolder, item: StreetImageBean) {
        ImageLoader.loadWithPlaceholder(item.tplj, holder.getView(R.id.imageView), 0)
        // The label is gone whenever ztbs is anything other than "1", including null.
        holder.setGone(R.id.mainLabel, item.ztbs != "1")
    }
}
