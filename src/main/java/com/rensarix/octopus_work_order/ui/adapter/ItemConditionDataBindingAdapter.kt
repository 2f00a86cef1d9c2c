/*
 * Shows TagBean items in data-binding rows and marks as selected the row whose bm equals the
 * stored selected value. setSelectedValue only changes the stored value, and rows read it when
 * convert runs, so the caller must refresh the adapter before visible rows change their selected
 * state.
 */
package com.rensarix.octopus_work_order.ui.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.quaravel.lib_bean.bean.TagBean
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.databinding.TagTextBinding

class ItemConditionDataBindingAdapter(
    layoutResId: Int = R.layout.item_condition_choice,
    data: MutableList<TagBean>? = null
) : BaseQuickAdapter<TagBean, BaseDataBindingHolder<TagTextBinding>>(layoutResId, data) {
    private var mSelectedValue = ""

    override fun convert(helper: BaseDataBindingHolder<TagTextBinding>, item: TagBean) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseDataBindingHolder<TagTextBinding>, item: TagBean) {
        val binding = helper.dataBinding
        // A holder with no binding keeps its inflated row and gets neither the bean nor a selected
        // state.
        if (binding != null) {
            binding.tagBean = item
            helper.itemView.isSelected = TextUtils.equals(mSelectedValue, item.bm)
            // executePendingBindings applies the new tagBean at once instead of on the next frame,
            // so a recycled row does not briefly show its previous item.
            binding.executePendingBindings()
        }
    }

    fun setSelectedValue(selectedValue: String) {
        this.mSelectedValue = selectedValue
    }
}
