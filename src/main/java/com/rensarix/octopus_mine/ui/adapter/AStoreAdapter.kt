/*
 * Binds store beans to rows that show name, address and a sized logo image. The row whose dpid
 * equals the id given to setDpId gets its "log" view shown. The divider is hidden on the last row.
 * setDpId only stores the id and does not notify, so the caller must refresh the list for a new
 * mark to appear.
 */
package com.rensarix.octopus_mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.lib_widget.view.RoundAngleImageView
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.ApplyStroeInfo

class AStoreAdapter : BaseQuickAdapter<ApplyStroeInfo.ApplyStoreBean, BaseViewHolder>(R.layout.item_a_stroe_layout) {
    private var dpId: String = ""

    override fun convert(holder: BaseViewHolder, item: ApplyStroeInfo.ApplyStoreBean) {
        bindStore(holder, item)
    }

    fun setDpId(id: String) {
        dpId = id
    }

    protected fun bindStore(holder: BaseViewHolder, bean: ApplyStroeInfo.ApplyStoreBean?) {
        // Store name
        holder.setText(R.id.name, bean?.dpmc ?: "")

        // Store address
        holder.setText(R.id.dz, bean?.dpdz ?: "")

        // Store logo
        val img = holder.getView<RoundAngleImageView>(R.id.img)
        // A null bean or a null dpid never equals a non-empty dpId, so those rows keep the mark
        // hidden.
        if (bean?.dpid.equals(dpId)) {
            holder.setGone(R.id.log, false)
        } else {
            holder.setGone(R.id.log, true)
        }

        ImageLoader.loadSized(
            context,
            bean?.txUrl ?: "",
            img,
            R.drawable.icon_home_merchant_default
        )

        // Line visibility for last item
        try {
            // The divider is hidden only for the bean at the last index. With three items, only
            // index 2 loses its line. Any exception here is swallowed, which leaves the line as
            // the recycled view had it.
            val pos = getItemPosition(bean)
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
