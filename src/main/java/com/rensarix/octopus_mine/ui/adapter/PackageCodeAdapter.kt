/*
 * Binds each red-packet-code item into item_mine_red_package_code. The name goes to nameText, and
 * addressText gets the formatted distance, followed by the joined address parts when any exist.
 */
package com.rensarix.octopus_mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.octopus_common.helper.FormatUtils
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.PackageCodeBean

/**
 * 红包码数据适配器
 */
class PackageCodeAdapter: BaseQuickAdapter<PackageCodeBean, BaseViewHolder>(R.layout.item_mine_red_package_code) {

    override fun convert(holder: BaseViewHolder, item: PackageCodeBean) {
        bindItem(holder, item)
    }

    /**
     * Province, city, area and address are joined with no separator, and null or empty parts are
     * skipped. If every part is skipped, only the distance is shown; otherwise the distance and
     * address are joined by " | ".
     */
    protected fun bindItem(holder: BaseViewHolder, item: PackageCodeBean) {
        holder.setText(R.id.nameText, item.hbmName)
        val builder = StringBuilder()
        if (!item.provinceName.isNullOrEmpty()) {
            builder.append(item.provinceName)
        }
        if (!item.cityName.isNullOrEmpty()) {
            builder.append(item.cityName)
        }
        if (!item.areaName.isNullOrEmpty()) {
            builder.append(item.areaName)
        }
        if (!item.address.isNullOrEmpty()) {
            builder.append(item.address)
        }
        if (builder.isEmpty()) {
            holder.setText(R.id.addressText, FormatUtils.formatDistance(item.jl))
        } else {
            holder.setText(R.id.addressText, FormatUtils.formatDistance(item.jl) + " | " + builder.toString())
        }
    }
}
