/*
 * Shows a list of areas as checkable rows and keeps at most one name checked. The selection is
 * tracked by the area's mch name, not by position, and a row click redraws every row and then
 * reports the area to the registered listener.
 */
package com.rensarix.octopus_common.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.address.AreaInfo
import com.rensarix.octopus_common.R

/**地区选择列表
 *
 */
class ChooseAreaAdapter(list: List<AreaInfo>) : BaseQuickAdapter<AreaInfo, BaseViewHolder>(R.layout.octopus_common_area_select_item, list.toMutableList()) {

    /**
     * Compared with each item's mch. Every row whose name matches is checked, so duplicate names
     * are checked together.
     */
    private var selectedName:String? = null
    private var clickListener: OnAreaClickListener? = null

    override fun convert(helper: BaseViewHolder, item: AreaInfo) {
        bindItem(helper, item)
    }

    fun setData(data: List<AreaInfo>) {
        // Replaces the list but keeps selectedName, so a matching name in the new data stays
        // checked.
        replaceData(data)
        //单点击监听
        addChildClickViewIds(R.id.layoutArea)
    }

    /**
     * 绑定地区名称及选中状态，点击后更新选中项并回调
     */
    protected fun bindItem(helper: BaseViewHolder, item: AreaInfo) {
        val areaName = helper.getView<CheckBox>(R.id.areaName)
        areaName.text =  item.mch
        areaName.isChecked = TextUtils.equals(item.mch, selectedName)
        helper.getView<View>(R.id.layoutArea).setOnClickListener {
            selectedName = item.mch
            // A full refresh is needed so the previously checked row is redrawn unchecked.
            notifyDataSetChanged()
            clickListener?.onAreaSelected(item)
        }
    }

    fun setOnAreaClickListener(onClickCallback: OnAreaClickListener) {
        clickListener = onClickCallback
    }

    interface OnAreaClickListener{
        fun onAreaSelected(area: AreaInfo)
    }
}
