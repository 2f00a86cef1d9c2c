/*
 * Binds merchant rows with name, address, a report-success prefix before jhsj, and an icon loaded
 * over a default placeholder. The icon is registered as a child-click view, so taps on it reach
 * the adapter's child-click listener.
 */
package com.rensarix.octopus_mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.octopus_mine.R

class MerchantAdapter : BaseQuickAdapter<MerchantInfo, BaseViewHolder>(R.layout.item_mine_merchant) {

    init {
        // Registering iconImg lets its taps be told apart from taps on the whole row.
        addChildClickViewIds(R.id.iconImg)
    }

    override fun convert(holder: BaseViewHolder, item: MerchantInfo) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: MerchantInfo) {
        holder.setText(R.id.nameText, item.sjmc ?: "")
        holder.setText(R.id.addressText, item.sjdz ?: "")
        // A null jhsj leaves only the fixed prefix.
        holder.setText(R.id.timeText, "报件成功于" + (item.jhsj ?: ""))
        ImageLoader.loadWithPlaceholder(item.txurl, holder.getView(R.id.iconImg), R.drawable.icon_common_merchant_default)
    }

}
