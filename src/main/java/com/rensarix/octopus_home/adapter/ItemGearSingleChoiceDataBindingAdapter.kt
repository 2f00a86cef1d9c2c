/*
 * Single-choice list of TagBean options bound through data binding. selectedCode marks the chosen
 * option through the row's selected state, while currentCode marks the option already in effect,
 * shows its vp_current marker and disables that row. createBaseViewHolder returns a
 * BaseDataBindingHolder, which is what lets convert cast every holder before binding.
 */
package com.rensarix.octopus_home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.TagBean
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.binding.TagItemBinding

class ItemGearSingleChoiceDataBindingAdapter(layoutResId: Int = R.layout.item_quanquan_condition_choice,
                                             data: MutableList<TagBean>? = null,
                                             private val currentCode: String) :
        BaseQuickAdapter<TagBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Changing this alone does not rebind rows; visible rows reflect the new code only after the
     * adapter is notified.
     */
    var selectedCode: String = ""

    override fun createBaseViewHolder(view: View): BaseViewHolder {
        // convert casts every holder to this type, so this factory must keep returning a
        // data-binding holder.
        return BaseDataBindingHolder<TagItemBinding>(view)
    }

    override fun convert(holder: BaseViewHolder, item: TagBean) {
        bindTag(holder as BaseDataBindingHolder<TagItemBinding>, item)
    }

    protected fun bindTag(holder: BaseDataBindingHolder<TagItemBinding>, item: TagBean) {
        // If the layout yields no binding, the row is left unbound.
        holder.dataBinding?.let {
            it.tagBean = item
            holder.itemView.isSelected = TextUtils.equals(selectedCode, item.bm)
            //标记当前档位
            if (TextUtils.equals(currentCode, item.bm)) {
                holder.itemView.findViewById<FrameLayout>(R.id.vp_current).visibility = View.VISIBLE
                // The current option is disabled so it cannot be chosen again; it is matched on
                // bm, the same key used for selectedCode.
                holder.itemView.isEnabled = false
            } else {
                holder.itemView.findViewById<FrameLayout>(R.id.vp_current).visibility = View.GONE
                holder.itemView.isEnabled = true
            }
            // Applies the new tagBean immediately so a recycled row does not show the previous tag
            // until the next frame.
            it.executePendingBindings()
        }
    }
}
