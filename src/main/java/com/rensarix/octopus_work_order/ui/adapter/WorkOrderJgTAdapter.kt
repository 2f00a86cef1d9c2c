/*
 * Renders each row as a WorkOrderJg group: its name, three horizontal bars scaled against the
 * largest of the row's three counts, and a nested list of WorkOrderYg people that only the
 * selected row shows. One selectedPosition is shared by all rows, so at most one row is expanded
 * at a time. The owner calls toggleSelection (foot_tv is registered as a clickable child in init),
 * and the adapter then rebinds the affected rows. Bar widths depend on containerWidth, which the
 * owner supplies through setContainerWidth; that call triggers a full rebind.
 */
package com.rensarix.octopus_work_order.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.kotlin.net.parseCount
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.WorkOrderAllInfo
import com.rensarix.octopus_work_order.ui.activity.NewWorkOrderListActivity

class WorkOrderJgTAdapter:
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_work_jg_layout) {
    
    /**
     * Adapter position of the expanded row; -1 means no row is expanded.
     */
    private var selectedPosition = -1
    private val itemPadding = 4 // 进度条的最小宽度，单位 px
    /**
     * Width in px of the area the bars are laid out in; bindProgress subtracts the reserved label
     * space and itemPadding from it.
     */
    private var containerWidth = 1
    

    init {
        // 添加子项点击事件监听
        addChildClickViewIds(R.id.foot_tv)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Every item is cast to WorkOrderJg, so the data list must hold only that type or binding
        // throws ClassCastException.
        bindJgItem(holder, item as WorkOrderAllInfo.WorkOrderJg)
    }
    
    // 设置容器宽度
    fun setContainerWidth(width: Int) {
        containerWidth = width
        notifyDataSetChanged() // 宽度变化时刷新所有项以更新比例尺
    }
    
    // 处理点击事件：切换展开项
    fun toggleSelection(position: Int) {
        // Selecting a new row collapses the old one and expands the new one, while selecting the
        // expanded row again collapses it. Example: with row 2 open, toggle(5) opens 5 and rebinds
        // 2 and 5; toggle(5) again sets -1 and rebinds only 5.
        val oldPosition = selectedPosition
        if (position != oldPosition) {
            selectedPosition = position
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        } else {
            selectedPosition = -1
            notifyItemChanged(oldPosition)
        }
    }

    protected fun bindJgItem(holder: BaseViewHolder, item: WorkOrderAllInfo.WorkOrderJg) {
        val rcView = holder.getView<RecyclerView>(R.id.rc)
        rcView.layoutManager = LinearLayoutManager(context)
        holder.setText(R.id.jg_name, item.jgmc ?: "")

        lateinit var rcAdapter: BaseQuickAdapter<WorkOrderAllInfo.WorkOrderYg, BaseViewHolder>
        // The position is found by looking the item up in the data and is compared with
        // selectedPosition to decide whether this row is drawn expanded.
        val position= getItemPosition(item)
        if (position==selectedPosition){
            holder.setGone(R.id.rc,false)
            holder.setText(R.id.foot_tv,"收起")
             // The nested adapter is built anew on each bind of an expanded row and filled from
             // ryList; collapsed rows only hide the list.
             rcAdapter =
                KotlinAdapter.Builder<WorkOrderAllInfo.WorkOrderYg>(R.layout.item_work_jg_yg_layout)
                    .bindItem {
                            itemHolder, yg ->
                        itemHolder.setText(R.id.tv1, yg?.dclzs ?: "0")
                        itemHolder.setText(R.id.tv2, yg?.yclzs ?: "0")
                        itemHolder.setText(R.id.tv3, yg?.fpzs ?: "")
                        itemHolder.setText(R.id.tv_name, yg?.ywrymc ?: "")
                    }
                    .onItemPositionClick{
                            _, position ->
                        try {
                           // Looks up the clicked person in ryList by position and opens the work
                           // order list with their dclzs, defaulting to "0", and their ywryid,
                           // defaulting to empty; any exception from the lookup or the launch is
                           // caught and ignored.
                           val dclzs= item.ryList?.get(position)?.dclzs?:"0"
                            val ywryid = item.ryList?.get(position)?.ywryid ?:""
                            NewWorkOrderListActivity.start(context,dclzs,0,false,false,ywryid)
                        }catch (e:Exception){

                        }
                    }
                    .build()
            rcView.adapter=rcAdapter
            rcAdapter.setList(item.ryList)
        }else{
            holder.setGone(R.id.rc,true)
            holder.setText(R.id.foot_tv,"查看更多")
        }

        // 绑定进度条和文本
        bindProgress(holder, item)
    }

    // 绑定进度条和文本
    fun bindProgress(holder: BaseViewHolder, item: WorkOrderAllInfo.WorkOrderJg) {
        // 获取三个数值
        val dclCount = parseCount(item.dclzs)
        val yclCount = parseCount(item.yclzs)
        val fpCount = parseCount(item.fpzs)
        
        // 计算最大值作为比例基准
        val maxValue = maxOf(1, dclCount, yclCount, fpCount) // 避免除零
        
        // 计算可用宽度（总宽度 - 160dp - padding）
        val reservedWidth = context.let { ScreenUtils.dpToPx(it,160F) }
        val availableWidth = containerWidth - reservedWidth - itemPadding
        
        // 设置第一个进度条和文本（待处理）
        val valueText1 = holder.getView<TextView>(R.id.valueText1)
        valueText1.text = item.dclzs ?: ""
        
        val progress1 = holder.getView<View>(R.id.progress1)
        val layoutParams1 = progress1.layoutParams
        // Widths use integer math, availableWidth * count / maxValue plus itemPadding, so a zero
        // count still draws a 4 px bar. Example: containerWidth 1000 with 160dp as 320 px gives
        // availableWidth 676; counts 10, 5 and 0 give a max of 10 and widths 680, 342 and 4.
        layoutParams1.width = (availableWidth * dclCount / maxValue) + itemPadding
        progress1.layoutParams = layoutParams1
        
        // 设置第二个进度条和文本（已处理）
        val valueText2 = holder.getView<TextView>(R.id.valueText2)
        valueText2.text = item.yclzs ?: ""
        
        val progress2 = holder.getView<View>(R.id.progress2)
        val layoutParams2 = progress2.layoutParams
        layoutParams2.width = (availableWidth * yclCount / maxValue) + itemPadding
        progress2.layoutParams = layoutParams2
        
        // 设置第三个进度条和文本（已分配）
        val valueText3 = holder.getView<TextView>(R.id.valueText3)
        valueText3.text = item.fpzs ?: ""
        
        val progress3 = holder.getView<View>(R.id.progress3)
        val layoutParams3 = progress3.layoutParams
        layoutParams3.width = (availableWidth * fpCount / maxValue) + itemPadding
        progress3.layoutParams = layoutParams3
    }
}
