/*
 * Binds TagBean items to a fixed data-binding row layout and sets the item view's selected state
 * when the item's bm equals mSelectedValue. @JvmOverloads gives Java callers a constructor with or
 * without a starting list.
 */
package com.rensarix.octopus_work_order.ui.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.quaravel.lib_bean.bean.TagBean
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.databinding.TagLabelBinding

class ItemTypeDataBindingAdapter @JvmOverloads constructor(
    data: MutableList<TagBean>? = null
) : BaseQuickAdapter<TagBean, BaseDataBindingHolder<TagLabelBinding>>(R.layout.item_wh_type_choice, data) {

    private var mSelectedValue = ""

    override fun convert(helper: BaseDataBindingHolder<TagLabelBinding>, item: TagBean) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseDataBindingHolder<TagLabelBinding>, item: TagBean) {
        val binding = helper.dataBinding
        // When the holder has no binding the row is left as inflated, with no bean or selection
        // applied.
        if (binding != null) {
            binding.tagBean = item
            helper.itemView.isSelected = TextUtils.equals(mSelectedValue, item.bm)
            binding.executePendingBindings()
        }
    }
}
