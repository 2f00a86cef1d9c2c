/*
 * Binds each shop bean to a list row: the avatar with a default merchant icon as placeholder, the
 * dpjc name, and a badge that shows only when jzbs is "1".
 */
package com.rensarix.octopus_street.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.data.bean.StreetShopsListInfo

/**
 * 商户列表适配器
 */
class StreetShopsAdapter : BaseQuickAdapter<StreetShopsListInfo.StreetShopsBean, BaseViewHolder>(R.layout.item_street_shops_item) {
    override fun convert(holder: BaseViewHolder, item: StreetShopsListInfo.StreetShopsBean) {
        // A null dptx is passed as "", so the placeholder icon stays in view.
        ImageLoader.loadWithPlaceholder(
            item.dptx ?: "",
            holder.getView(R.id.item_sp_img),
            R.mipmap.zhidao_icon_default_merchant
        )

        // 设置名称
        holder.setText(R.id.item_sp_name, item.dpjc ?: "")

        // jzbs 为 "1" 时显示标识
        if (item.jzbs.equals("1")) {
            // BaseViewHolder.setVisible toggles between VISIBLE and INVISIBLE, so a hidden badge
            // still takes its layout space; a null jzbs counts as not "1".
            holder.setVisible(R.id.item_sp_bs, true)
        } else {
            holder.setVisible(R.id.item_sp_bs, false)
        }
    }
}
