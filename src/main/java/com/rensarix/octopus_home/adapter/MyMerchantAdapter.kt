/*
 * Binds merchant rows with HomeMerchantAdapter's binding, then replaces the parent's weekLabel and
 * monthLabel texts with icon indicators driven by zjyzt and yjyzt. The logic matches
 * MyHomeBKMerchantAdapter line for line.
 */
package com.rensarix.octopus_home.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.rensarix.octopus_home.R

/**
 * desc : 我的商户
 */
class MyMerchantAdapter : HomeMerchantAdapter() {
    override fun bindMerchant(holder: BaseViewHolder, item: MerchantInfo) {
        // The parent binds first, so these hide calls take precedence over its text labels.
        super.bindMerchant(holder, item)
        holder.setGone(R.id.weekLabel, true)
        holder.setGone(R.id.monthLabel, true)
        when (item.zjyzt) {
            "1" -> {      //0：不降档，1：降档
                holder.setVisible(R.id.ivWeekLabel, true)
                holder.setImageResource(R.id.ivWeekLabel, R.drawable.ic_item_week_reduce)
            }
            "0" -> {
                holder.setVisible(R.id.ivWeekLabel, true)
                holder.setImageResource(R.id.ivWeekLabel, R.drawable.ic_item_week_no_data)
            }
            else -> {
                holder.setGone(R.id.ivWeekLabel, true)
            }
        }
        // This uses the same mapping as the week icon, driven by yjyzt. "1" gives the reduce icon,
        // "0" the no-data icon, and anything else makes the icon gone.
        when (item.yjyzt) {
            "1" -> {      //0：不降档，1：降档
                holder.setVisible(R.id.ivMonthLabel, true)
                holder.setImageResource(R.id.ivMonthLabel, R.drawable.ic_item_month_reduce)
            }
            "0" -> {
                holder.setVisible(R.id.ivMonthLabel, true)
                holder.setImageResource(R.id.ivMonthLabel, R.drawable.ic_item_month_no_data)
            }
            else -> {
                holder.setGone(R.id.ivMonthLabel, true)
            }
        }
    }
}
