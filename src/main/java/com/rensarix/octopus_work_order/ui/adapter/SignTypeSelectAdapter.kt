/*
 * Shows chosen type chips, blue when an item's isSelected is true and grey otherwise, with only
 * the name and style changing between rows.
 */
package com.rensarix.octopus_work_order.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.TagBean
import com.rensarix.octopus_work_order.R

class SignTypeSelectAdapter : BaseQuickAdapter<TagBean, BaseViewHolder>(R.layout.item_sign_result_type) {

    override fun convert(holder: BaseViewHolder, item: TagBean) {
        holder.setText(R.id.typeText, item.mc)
        // Both states are always written, since rows are reused between items.
        if (item.isSelected) {
            holder.setTextColor(R.id.typeText, Color.parseColor("#1882FB"))
            holder.setBackgroundResource(R.id.flBg, R.drawable.shape_blue_corner_4)
        } else {
            holder.setTextColor(R.id.typeText, Color.parseColor("#989BA3"))
            holder.setBackgroundResource(R.id.flBg, R.drawable.shape_gray_corner_4)
        }
    }

}
