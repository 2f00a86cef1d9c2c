/*
 * Binds each WorkSummaryItem to one row of the item_work_order_summary layout, showing its name,
 * an optional count and its last value.
 */
package com.rensarix.octopus_work_order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.WorkSummaryItem

/**
 * 工单详情头部处理结果
 */
class WorkHeadSummaryAdapter : BaseQuickAdapter<WorkSummaryItem, BaseViewHolder>(R.layout.item_work_order_summary) {

    /**
     * convert
     * @param holder BaseViewHolder
     * @param item WorkSummaryItem
     */
    override fun convert(holder: BaseViewHolder, item: WorkSummaryItem) {
        holder.setText(R.id.nameText,item.name)
        // Null or empty times hides the count view. Rows are recycled, so both branches must set
        // its visibility. For example, times "3" shows "(3次)".
        if (item.times.isNullOrEmpty()){
            holder.setGone(R.id.timesText,true)
        }else{
            holder.setGone(R.id.timesText,false)
            holder.setText(R.id.timesText,"(${item.times}次)")
        }

        holder.setText(R.id.lastText,item.last)
    }
}
