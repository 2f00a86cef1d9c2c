/*
 * Shows selectable type chips, blue when selected and grey otherwise, using each item's own
 * isSelected and unselectable flags. A check icon appears only when an item is both selected and
 * unselectable.
 */
package com.rensarix.octopus_work_order.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.TagBean
import com.rensarix.octopus_work_order.R

class SignTypeOptionAdapter : BaseQuickAdapter<TagBean, BaseViewHolder>(R.layout.item_sign_common_type) {

    override fun convert(holder: BaseViewHolder, item: TagBean) {
        holder.setText(R.id.typeText, item.mc)
        // Both branches set colour and background, so a recycled row never keeps the previous
        // item's look.
        if (item.isSelected) {
            holder.setTextColor(R.id.typeText, Color.parseColor("#1882FB"))
            holder.setBackgroundResource(R.id.flBg, R.drawable.shape_blue_corner_4)
        } else {
            holder.setTextColor(R.id.typeText, Color.parseColor("#989BA3"))
            holder.setBackgroundResource(R.id.flBg, R.drawable.shape_gray_corner_4)
        }
        // 如果当前是选中且不可修改的类型,显示已选中的icon
        if (item.isSelected && item.unselectable) {
            // Visible, not gone, so the chip keeps the same size whether or not the icon is shown.
            holder.setVisible(R.id.ivTypeSelect, true)
        } else {
            holder.setVisible(R.id.ivTypeSelect, false)
        }
    }

}
