/*
 * Shows each TagBean's mc as a text row and tracks one selected position, with -1 meaning none.
 * Callers set the position and must then notify the adapter to redraw. The matching row is marked
 * selected and drawn blue; all others are grey.
 */
package com.rensarix.octopus_work_order.ui.activity

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.TagBean
import com.rensarix.octopus_work_order.R

class TypeAdapter: BaseQuickAdapter<TagBean, BaseViewHolder>(R.layout.item_sign_meeting_type) {

    private var selectedPosition = -1

    fun getSelectedPosition(): Int = selectedPosition
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun convert(holder: BaseViewHolder, item: TagBean) {
        holder.getView<TextView>(R.id.typeText).apply {
            text = item.mc
            isSelected = selectedPosition == holder.adapterPosition
            setTextColor(Color.parseColor(if (selectedPosition == holder.adapterPosition) "#1882FB" else "#989ba3"))
        }
    }
}
