/*
 * Fills one in-progress work order row, showing remaining days in red once they drop to the
 * threshold set by the host. It also shows distance, shop details and the deadline. Taps on the
 * maintain and detail buttons go to the adapter's child click listener.
 */
package com.rensarix.octopus_work_order.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_common.helper.FormatUtils
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.WorkOrderItem
import com.rensarix.octopus_work_order.util.parseIntOrZero

class WorkOrderGoingAdapter : BaseQuickAdapter<WorkOrderItem,BaseViewHolder>(R.layout.item_work_order_going) {

    /**
     * Stays 0 until setThreshold is called, so before that only rows at or below zero days turn
     * red.
     */
    private var threshold = 0

    init {
        addChildClickViewIds(R.id.tvMaintain,R.id.tvDetail)
    }

    /**
     * The text is parsed with parseIntOrZero; call it before the list is shown or refreshed, since
     * rows already bound keep their colour.
     */
    fun setThreshold(s:String?) {
        threshold = s.parseIntOrZero()
    }

    override fun convert(holder: BaseViewHolder, item: WorkOrderItem) {
        holder.setText(R.id.tvTitle,item.gdbt)
        holder.setText(R.id.tvDays,"剩余"+item.syts+"天")
        // Red when days are at or under the threshold. With a threshold of 3, "3" shows red and
        // "4" shows dark.
        holder.setTextColor(R.id.tvDays, Color.parseColor(if(item.syts.parseIntOrZero() > threshold) "#46505F" else "#E02020"))
        holder.setText(R.id.tvJjd,item.emergentDgree)
        val type = item.gdlx
        // A null or empty type hides the view; otherwise "-" separators are shown as "|".
        if(type.isNullOrEmpty()) {
            holder.setGone(R.id.tvType,true)
        }else {
            holder.setGone(R.id.tvType,false)
            holder.setText(R.id.tvType,type.replace("-","|"))
        }
        holder.setText(R.id.tvDistance,FormatUtils.formatDistance(item.jl))
        holder.setText(R.id.tvName,item.dpmc)
        holder.setText(R.id.tvAddress,item.dpdz)
        holder.setText(R.id.tvEndDay, DateUtils.formatDateString(item.gdjzrq, "yyyy/MM/dd"))
    }
}
