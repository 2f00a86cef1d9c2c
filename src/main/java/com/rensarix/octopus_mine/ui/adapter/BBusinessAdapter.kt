/*
 * Binds business rows with a title, a number and a status text, and hides the divider on the last
 * row. When pfid contains "KTKBK", the number comes from qje and the default status is the
 * reward-obtained label. Otherwise the number comes from lqrs and the default status is the
 * claimed label. A non-empty ztcs always replaces the default status.
 */
package com.rensarix.octopus_mine.ui.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.BusinessInfo

class BBusinessAdapter : BaseQuickAdapter<BusinessInfo.BusinessItemBean, BaseViewHolder>(R.layout.item_bbusiness_layout) {
    override fun convert(holder: BaseViewHolder, item: BusinessInfo.BusinessItemBean) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: BusinessInfo.BusinessItemBean) {
        holder.setText(R.id.title, item.qyzbt ?: "-")

        val isKtkbk = TextUtils.equals(item.pfid, "KTKBK")
        // A null pfid counts as not containing "KTKBK", so the row falls back to lqrs.
        val containsKtkbk = item.pfid?.contains("KTKBK") ?: false
        if (isKtkbk || containsKtkbk) {
            holder.setText(R.id.num, item.qje ?: "0")
        } else {
            holder.setText(R.id.num, item.lqrs ?: "0")
        }

        // Type text
        val ztcs = item.ztcs
        // The fallback label follows the same KTKBK test that picked the number field.
        if (ztcs.isNullOrEmpty()) {
            if (isKtkbk || containsKtkbk) {
                holder.setText(R.id.type, "已获得奖励")
            } else {
                holder.setText(R.id.type, "已领取")
            }
        } else {
            holder.setText(R.id.type, ztcs)
        }

        // Line visibility for last item
        try {
            // Only the bean at the last index hides its divider. Exceptions are swallowed and
            // leave the line as it was.
            val pos = getItemPosition(item)
            if (pos == data.size - 1) {
                holder.setGone(R.id.line, true)
            } else {
                holder.setGone(R.id.line, false)
            }
        } catch (e: Exception) {
            // ignore
        }
    }

}
