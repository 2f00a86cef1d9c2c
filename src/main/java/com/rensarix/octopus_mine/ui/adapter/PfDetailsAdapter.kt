/*
 * Binds one distribution detail row: a shortened time, the remark, the amount with a 元 suffix, and
 * whichever of two claim-status labels applies.
 */
package com.rensarix.octopus_mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.PfDataInfo

/**
 *
 * 描述　: 派发明细适配器
 */
class PfDetailsAdapter : BaseQuickAdapter<PfDataInfo.PfDataBean, BaseViewHolder>(R.layout.item_pf_details_layout) {

    override fun convert(holder: BaseViewHolder, item: PfDataInfo.PfDataBean) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: PfDataInfo.PfDataBean) {
        var tempTime = item.pfrq ?: ""
        // Strings shorter than 14 characters are shown as they are. Longer ones become characters
        // 4–5, "/", characters 6–7, a space, characters 8–9, ":" and characters 10–11, and the
        // rest is dropped.
        if (tempTime.length >= 14) {
            tempTime = "${tempTime.substring(4, 6)}/${tempTime.substring(6, 8)} ${tempTime.substring(8, 10)}:${tempTime.substring(10, 12)}"
        }
        holder.setText(R.id.tv_time, tempTime)

        // 备注
        if (item.khbz.isNullOrEmpty()) {
            holder.setText(R.id.tv_bz, "-")
        } else {
            holder.setText(R.id.tv_bz, item.khbz)
        }

        //金额
        var mon = item.qme ?: ""
        holder.setText(R.id.tv_mon, "${mon}元")

        //红包码领取状态
        if (item.lqzt.equals("Y")) {
            holder.setGone(R.id.tv_lq, false)
            holder.setGone(R.id.tv_dlq, true)
        } else {
            holder.setGone(R.id.tv_lq, true)
            holder.setGone(R.id.tv_dlq, false)
        }
    }

}
