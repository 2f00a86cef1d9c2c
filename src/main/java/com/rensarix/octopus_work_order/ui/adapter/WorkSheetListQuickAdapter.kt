/*
 * Binds a sectioned timeline in which header rows carry a date string and content rows carry a
 * WorkListBean. For content rows, qdlx picks the icon and label, and for the typed entries zt
 * picks how the start and end times are shown. The connecting dash is hidden for the clock-in
 * type, for the last row, and for rows followed by a header. Header rows show today or yesterday
 * in words with the date underneath, and otherwise show the date with its weekday.
 */
package com.rensarix.octopus_work_order.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.ListSection
import com.rensarix.octopus_work_order.bean.WorkListBean
import java.util.Calendar

/**
 * 工作列表
 */
class WorkSheetListQuickAdapter(headResId: Int,layoutResId: Int,data: MutableList<SectionEntity>) :
    BaseSectionQuickAdapter<SectionEntity, BaseViewHolder>(headResId, layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: SectionEntity) {
        // Both binders cast to ListSection, so every data entry must be a ListSection instance.
        bindContent(holder, item as ListSection)
    }

    override fun convertHeader(holder: BaseViewHolder, item: SectionEntity) {
        bindHeader(holder, item as ListSection)
    }

    /**
     * 显示工作单
     */
    protected fun bindContent(holder: BaseViewHolder, item: ListSection) {
        // Content that is not a WorkListBean returns early and leaves the row's views as they were
        // last bound.
        val work = item.content as? WorkListBean ?: return
        // Both times are cut down from the full "yyyy/MM/dd HH:mm:ss" form to "HH:mm", so a value
        // at 08:30:00 is shown as 08:30.
        val timeStart = DateUtils.convertDateFormat(work.qdsj, "yyyy/MM/dd HH:mm:ss", "HH:mm")
        val timeEnd = DateUtils.convertDateFormat(work.qdjssj, "yyyy/MM/dd HH:mm:ss", "HH:mm")
        // Types 001 and 002 show only the start time, and types 100, 200, 500 and 600 show a range
        // whose end depends on zt. Any other type falls back to the rest icon with the raw qdbt
        // title.
        when (work.qdlx) {
            "001" -> {
                holder.getView<View>(R.id.typeIcon).setBackgroundResource(R.drawable.work_order_type_work)
                holder.setText(R.id.contentText,"上班打卡")
                holder.setText(R.id.timeText,timeStart)
            }
            "002" -> {
                holder.getView<View>(R.id.typeIcon).setBackgroundResource(R.drawable.work_order_type_work)
                holder.setText(R.id.contentText,"下班打卡")
                holder.setText(R.id.timeText,timeStart)
            }
            "100" -> {
                holder.getView<View>(R.id.typeIcon).setBackgroundResource(R.drawable.work_order_type_service)
                holder.setText(R.id.contentText,"[维护] ${work.qdbt}")
                // zt "03" leaves the range open as "start~", "02" appends the in-progress label,
                // and any other status shows "start~end"; the same three-way choice repeats for
                // types 200, 500 and 600.
                if (work.zt == "03"){
                    holder.setText(R.id.timeText,"$timeStart~")
                }else if (work.zt == "02"){
                    holder.setText(R.id.timeText,"$timeStart~进行中")
                }else{
                    holder.setText(R.id.timeText,"$timeStart~$timeEnd")
                }
            }
            "200" -> {
                holder.getView<View>(R.id.typeIcon).setBackgroundResource(R.drawable.work_order_type_expand)
                holder.setText(R.id.contentText,"[拓展] ${work.qdbt}")
                if (work.zt == "03"){
                    holder.setText(R.id.timeText,"$timeStart~")
                }else if (work.zt == "02"){
                    holder.setText(R.id.timeText,"$timeStart~进行中")
                }else{
                    holder.setText(R.id.timeText,"$timeStart~$timeEnd")
                }
            }
            "500" -> {
                holder.getView<View>(R.id.typeIcon).setBackgroundResource(R.drawable.work_order_type_meeting)
                // Meeting rows take their title from rcqdlx rather than qdbt.
                holder.setText(R.id.contentText,"[会议] ${work.rcqdlx}")
                if (work.zt == "03"){
                    holder.setText(R.id.timeText,"$timeStart~")
                }else if (work.zt == "02"){
                    holder.setText(R.id.timeText,"$timeStart~进行中")
                }else{
                    holder.setText(R.id.timeText,"$timeStart~$timeEnd")
                }
            }
            "600" -> {
                holder.getView<View>(R.id.typeIcon).setBackgroundResource(R.drawable.work_order_type_rest)
                holder.setText(R.id.contentText,"休息")
                if (work.zt == "03"){
                    holder.setText(R.id.timeText,"$timeStart~")
                }else if (work.zt == "02"){
                    holder.setText(R.id.timeText,"$timeStart~进行中")
                }else{
                    holder.setText(R.id.timeText,"$timeStart~$timeEnd")
                }
            }
            else -> {
                holder.getView<View>(R.id.typeIcon).setBackgroundResource(R.drawable.work_order_type_rest)
                holder.setText(R.id.contentText,work.qdbt)
                holder.setText(R.id.timeText,timeStart)
            }
        }
        //上班打卡、最后一项或下一项为分组头时隐藏虚线
        holder.setGone(R.id.typeDash, (work.qdlx=="001"||holder.adapterPosition+1 == getDefItemCount()
                    || getDefItemViewType(holder.adapterPosition + 1) == SectionEntity.HEADER_TYPE))
    }

    /**
     *日期和日期类型显示
     */
    protected fun bindHeader(holder: BaseViewHolder, item: ListSection) {
        if (item.content is String) {
            // Today and yesterday are matched on both year and day of year, so the same day number
            // in another year does not match.
            val calendar = Calendar.getInstance()
            val calendarTime = Calendar.getInstance()
            calendarTime.time = DateUtils.parseDate(item.content.toString())
            val yesterday = Calendar.getInstance()
            // add rolls back into the previous year when needed, so on January 1 yesterday becomes
            // December 31 of the prior year and the year comparison still holds.
            yesterday.add(Calendar.DAY_OF_YEAR, -1)
            if (calendarTime[Calendar.YEAR] == calendar[Calendar.YEAR] &&
                calendarTime[Calendar.DAY_OF_YEAR] == calendar[Calendar.DAY_OF_YEAR]){
                holder.setText(R.id.tv_time, "今天")
                holder.setText(R.id.tv_buchong, item.content.toString())
            }else if (calendarTime[Calendar.YEAR] == yesterday[Calendar.YEAR] &&
                calendarTime[Calendar.DAY_OF_YEAR] == yesterday[Calendar.DAY_OF_YEAR]){
                holder.setText(R.id.tv_time, "昨天")
                holder.setText(R.id.tv_buchong, item.content.toString())
            }else{
                holder.setText(R.id.tv_time, item.content.toString())
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
                // week_days from 0; a Wednesday gives 4 and reads index 3.
                holder.setText(R.id.tv_buchong, context.resources.getStringArray(R.array.week_days)[calendarTime[Calendar.DAY_OF_WEEK]-1])
            }
        }
    }
}
