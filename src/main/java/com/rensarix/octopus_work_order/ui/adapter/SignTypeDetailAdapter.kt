/*
 * Lists DetailTypeBean rows with tmmc as the title and bz parsed as a JSON object into a map. The
 * "whnr" entry fills a single text line, and every other entry becomes a key and value row in an
 * inner list bound by ExtraEntryBinder.
 */
package com.rensarix.octopus_work_order.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.DetailTypeBean

class SignTypeDetailAdapter : BaseQuickAdapter<DetailTypeBean, BaseViewHolder>(R.layout.item_sign_type_common, null) {
    override fun convert(helper: BaseViewHolder, item: DetailTypeBean) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: DetailTypeBean) {
        helper.setText(R.id.tvTitleStr,item.tmmc)
        // toMutableMap makes a separate copy, so removing "whnr" below leaves the map from str2Map
        // unchanged.
        val jsonMap = JsonUtils.str2Map(item.bz).toMutableMap()
        if (!jsonMap.isNullOrEmpty()) {
            helper.setText(R.id.tvTypeLx,jsonMap["whnr"])
            helper.setGone(R.id.tvTypeLx,jsonMap["whnr"].isNullOrEmpty())
            // "whnr" is removed so it is not repeated in the extra list. Example:
            // {"whnr":"x","a":"1"} shows "x" in tvTypeLx and a single extra row, a with value 1.
            jsonMap.remove("whnr")
            if (!jsonMap.isNullOrEmpty()) {
                val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                // A new inner adapter is built on each bind, taking the entries of the copied map
                // as its data.
                val adapter = KotlinAdapter.Builder<MutableMap.MutableEntry<String, String>>(R.layout.item_sign_type_extra)
                    .bindItem(ExtraEntryBinder)
                    .build()
                recyclerView.visibility = View.VISIBLE
                recyclerView.adapter = adapter
                adapter.setNewInstance(jsonMap.entries.toMutableList())
            } else {
                helper.setGone(R.id.recyclerView,true)
            }
        } else {
            helper.setGone(R.id.tvTypeLx,true)
            helper.setGone(R.id.recyclerView,true)
        }
    }

}
