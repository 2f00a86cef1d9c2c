/*
 * Shows groups (ywjgmc) that expand to show a nested list of personnel. At most one group is
 * expanded, tracked by expandedPosition. Picking a person stores that person and the group's
 * position and notifies listener. Picking the same person again clears both. selectedPosition
 * drives the group check mark, and selectedPerson drives the person check marks. Each bind of the
 * expanded row builds a fresh nested adapter.
 */
package com.rensarix.octopus_mine.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.WbExpansionInfo

class BankJlAdapter : BaseQuickAdapter<WbExpansionInfo.WbExpansionBean, BaseViewHolder>(R.layout.item_bank_jg_layout) {
    /**
     * -1 means no group is selected.
     */
    var selectedPosition = -1
    var selectedPerson: WbExpansionInfo.WbPersonnelBean? = null
    /**
     * -1 means every group is collapsed. setExpandedPosition does not refresh the list, while
     * toggleExpanded does.
     */
    private var expandedPosition = -1
    var listener: OnSelectListener? = null

    interface OnSelectListener {
        fun onSelected()
    }

    override fun convert(holder: BaseViewHolder, item: WbExpansionInfo.WbExpansionBean) {
        bindExpansion(holder, item)
    }

    fun selectPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun setExpandedPosition(position: Int) {
        expandedPosition = position
    }

    /**
     * With group 2 expanded, toggleExpanded(2) collapses it to -1, and toggleExpanded(4) opens 4
     * and thereby closes 2.
     */
    fun toggleExpanded(position: Int) {
        if (position == expandedPosition) {
            expandedPosition = -1
        } else {
            expandedPosition = position
        }
        notifyDataSetChanged()
    }

    protected fun bindExpansion(holder: BaseViewHolder, item: WbExpansionInfo.WbExpansionBean) {
        holder.setText(R.id.name_tv, item.ywjgmc ?: "-")
        val rcv: RecyclerView = holder.getView(R.id.rc)
        rcv.layoutManager = LinearLayoutManager(context)
        // The click lambda captures this position, so a selection records the group that was bound
        // here.
        val position = getItemPosition(item)
        if (expandedPosition == position) {
            val kotlinAdapter = KotlinAdapter.Builder<WbExpansionInfo.WbPersonnelBean>(R.layout.item_bank_jg_jl_layout)
                .bindItem { holder, data ->
                    holder.setText(R.id.z_name, data.xm + "(" + data.gh + ")")
                    // The check mark matches on ywryid rather than on object identity, so an equal
                    // id from a reloaded list still shows as checked.
                    val isSelected = selectedPerson?.ywryid.equals(data.ywryid)
                    holder.setGone(R.id.z_check, !isSelected)
                }
                .onItemClick { data ->
                    if (data == selectedPerson) {
                        selectPosition(-1)
                        selectedPerson = null
                    } else {
                        selectPosition(position)
                        selectedPerson = data
                    }
                    listener?.onSelected()
                }
                .build()
            rcv.adapter = kotlinAdapter

            holder.setGone(R.id.rc, false)
            holder.setGone(R.id.line, true)
            holder.setBackgroundResource(R.id.log_tv, R.drawable.ic_mine_arrow_up)
            // The people are set after the adapter is attached to the nested RecyclerView, so the
            // list is filled for this bind.
            kotlinAdapter.setList(item.ryList)
        } else {
            holder.setGone(R.id.rc, true)
            holder.setGone(R.id.line, false)
            holder.setBackgroundResource(R.id.log_tv, R.drawable.ic_mine_arrow_down)
        }
        // The group check shows only on the row whose position equals selectedPosition, which is
        // -1 when nothing is picked.
        holder.setGone(R.id.log_check, position != selectedPosition)
    }
}
