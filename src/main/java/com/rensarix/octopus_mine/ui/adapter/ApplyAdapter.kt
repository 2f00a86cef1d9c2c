package com.rensarix.octopus_mine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.kotlin.net.stringToInt
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.ApplyItemBean
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ApplyAdapter : BaseQuickAdapter<ApplyItemBean, BaseViewHolder>(R.layout.item_apply_layout) {
    override fun convert(holder: BaseViewHolder, item: ApplyItemBean) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, bean: ApplyItemBean?) {
        // Show the creation time relative to today where possible
        var cjsj = bean?.cjsj ?: ""
        val raw = bean?.cjsj
        // This expects cjsj to start with "yyyy/MM/dd HH:mm". Length above 15 guarantees
        // substring(0, 16); shorter values are shown unchanged.
        if (!raw.isNullOrEmpty() && raw.length > 15) {
            // Dates are compared as yyyyMMdd integers once the slashes are removed.
            val a1 = stringToInt(raw.substring(0, 10).replace("/", ""))
            val a2 = stringToInt(DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd").replace("/", ""))
            val t1 = raw.substring(11, 16)
            // This is the default for other days in the current year: "MM/dd HH:mm", with the year
            // dropped.
            cjsj = raw.substring(5, 16)

            val t2 = raw.substring(0, 16)
            val a3 = stringToInt(raw.substring(0, 4))
            val a4 = stringToInt(DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd").substring(0, 4))
            val d1 = dayIndex(raw.substring(0, 10))
            val d2 = dayIndex(DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd"))
            val diff = if (d1 != null && d2 != null) d2 - d1 else null

            // Checked in order: today, yesterday and the day before get a label plus time. A
            // different year shows the full "yyyy/MM/dd HH:mm".
            if (a1 == a2) {
                cjsj = "今天  $t1"
            } else if (diff == 1L) {
                cjsj = "昨天  $t1"
            } else if (diff == 2L) {
                cjsj = "前天  $t1"
            } else if (a3 != a4) {
                cjsj = t2
            }
        }

        // Set texts
        holder.setText(R.id.time, cjsj)
        holder.setText(R.id.from, bean?.lymc ?: "")
        holder.setText(R.id.phone, bean?.csjh ?: "")
        // Always hidden
        holder.setGone(R.id.jh, true)

        // Manage line visibility for last item
        try {
            // The last row hides its divider. If the position lookup throws, the divider keeps its
            // recycled state.
            val pos = getItemPosition(bean)
            if (pos == data.size - 1) {
                holder.setGone(R.id.line, true)
            } else {
                holder.setGone(R.id.line, false)
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun dayIndex(date: String): Long? {
        val f = SimpleDateFormat("yyyy/MM/dd", Locale.US)
        f.timeZone = TimeZone.getTimeZone("UTC")
        return f.parse(date, ParsePosition(0))?.time?.div(86400000L)
    }
}
