/*
 * Binds one map entry to a list row, putting the key in the title view and the value in the
 * content view, and hides the content view when the value is empty.
 */
package com.rensarix.octopus_work_order.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.octopus_work_order.R

object ExtraEntryBinder : (BaseViewHolder, MutableMap.MutableEntry<String, String>) -> Unit {
    override fun invoke(holder: BaseViewHolder, item: MutableMap.MutableEntry<String, String>) {
        bindEntry(holder,item)
    }

    private fun bindEntry(helper: BaseViewHolder, item: MutableMap.MutableEntry<String, String>) {
        helper.setText(R.id.title, item.key)
        helper.setText(R.id.content, item.value)
        helper.setGone(R.id.content, item.value.isEmpty())
    }

}
