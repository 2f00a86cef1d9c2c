/*
 * Fills one finished or closed work order row from a WorkOrderItem: a status icon, title, urgency,
 * optional type, shop name and address. It also shows the deadline as a day and the completion
 * time to the minute, plus a mark icon chosen from the yzjg code.
 */
package com.rensarix.octopus_work_order.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.WorkOrderItem

class WorkOrderEndAdapter : BaseQuickAdapter<WorkOrderItem,BaseViewHolder>(R.layout.item_work_order_end) {

    override fun convert(holder: BaseViewHolder, item: WorkOrderItem) {
        // isFinished picks the finish icon, and every other item gets the close icon.
        holder.setImageResource(R.id.ivTag, if(item.isFinished) R.drawable.octopus_work_order_finish else R.drawable.octopus_work_order_close)
        holder.setText(R.id.tvTitle,item.gdbt)
        holder.setText(R.id.tvJjd,item.emergentDgree)
        val type = item.gdlx
        if(type.isNullOrEmpty()) {
            holder.setGone(R.id.tvType,true)
        }else {
            holder.setGone(R.id.tvType,false)
            // Type parts joined by "-" are shown with "|", so "a-b" shows as "a|b".
            holder.setText(R.id.tvType,type.replace("-","|"))
        }
        holder.setText(R.id.tvName,item.dpmc)
        holder.setText(R.id.tvAddress,item.dpdz)
        holder.setText(R.id.tvEndDay, DateUtils.formatDateString(item.gdjzrq, "yyyy/MM/dd"))
        holder.setText(R.id.tvFinishDay, DateUtils.formatDateString(item.gdwcsj, "yyyy/MM/dd HH:mm"))
        // Only codes "1" to "3" have icons; any other code passes resource 0, which leaves the
        // image view empty.
        holder.setImageResource(R.id.ivMark,when(item.yzjg){
            "1" -> R.drawable.ic_work_order_dealing
            "2" -> R.drawable.ic_work_order_valid
            "3" -> R.drawable.ic_work_order_unvalid
            else -> 0
        })
    }
}
