/*
 * Binds MemorandunBean entries into the memorandum list, with a switchable edit mode. Outside edit
 * mode each row hides its check area and shows tv_z; in edit mode it does the reverse and shows an
 * agree or disagree icon from isCheck. Setting editMode rebinds every row, and null text fields
 * are shown as empty strings.
 */
package com.rensarix.octopus_home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.bean.MemorandunInfo.MemorandunBean

class MemorandumAdapter : BaseQuickAdapter<MemorandunBean, BaseViewHolder>(R.layout.item_memorandum_layout) {

    /**
     * The setter stores the flag, then calls notifyDataSetChanged so all visible rows switch
     * layout together.
     */
    var editMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: MemorandunBean) {
        bindMemorandum(holder, item)
    }

    protected fun bindMemorandum(holder: BaseViewHolder, item: MemorandunBean) {
        if (editMode) {
            // setGone(false) shows the check area, and the icon reflects item.isCheck on each
            // bind.
            holder.setGone(R.id.check_layout, false)
            holder.setGone(R.id.tv_z, true)
            if (item.isCheck) {
                holder.setBackgroundResource(R.id.tv_check, R.drawable.icon_agree)
            } else {
                holder.setBackgroundResource(R.id.tv_check, R.drawable.icon_disagree)
            }
        } else {
            holder.setGone(R.id.check_layout, true)
            holder.setGone(R.id.tv_z, false)
        }
        // A null image address is passed as an empty string and falls back to the default
        // drawable.
        ImageLoader.loadSized(context, item.mtz ?: "", holder.getView<ImageView>(R.id.iv), R.drawable.icon_common_merchant_default)
        // A value of 19 or more characters keeps only its first 16, so a 20-character string shows
        // characters 0 to 15; shorter values are shown whole.
        val txsj = if ((item.txsj ?: "").length >= 19 ){
            (item.txsj ?: "").substring(0,16)}
        else{ item.txsj ?: "" }
        holder.setText(R.id.tv_time, txsj)
        holder.setText(R.id.tv_dpmc, item.dpmc ?: "")
        holder.setText(R.id.tv_dz, item.dpdz ?: "")
        holder.setText(R.id.tv_content, item.txnr ?: "")
    }

}
