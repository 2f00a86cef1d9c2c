/*
 * Binds application rows: a creation time cjsj rewritten relative to today, lymc, csjh, an always
 * hidden jh view, and a divider hidden on the last row. The time is rewritten by slicing fixed
 * character positions, so it expects a "yyyy/MM/dd HH:mm" prefix. dayIndex turns both dates into
 * whole day counts, which makes yesterday and the day before detectable across month and year
 * ends.
 */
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
        // Only strings longer than 15 characters are rewritten. Shorter or empty values are shown
        // as they are.
        if (!raw.isNullOrEmpty() && raw.length > 15) {
            // Dropping the slashes turns the date into an eight-digit number, so an equal value
            // means the same calendar day.
            val createdDate = stringToInt(raw.substring(0, 10).replace("/", ""))
            val todayDate = stringToInt(DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd").replace("/", ""))
            val createdTime = raw.substring(11, 16)
            // This is the default display, month/day plus time without the year. It is kept when
            // the date is in the current year but more than two days ago.
            cjsj = raw.substring(5, 16)

            val createdDateTime = raw.substring(0, 16)
            val createdYear = stringToInt(raw.substring(0, 4))
            val currentYear = stringToInt(DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd").substring(0, 4))
            val createdDay = dayIndex(raw.substring(0, 10))
            val today = dayIndex(DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd"))
            // diff stays null when either date fails to parse. Then only the same-day check and
            // the year check can apply.
            val diff = if (createdDay != null && today != null) today - createdDay else null

            // The cases are tested in order: same day, then a one-day difference, then a two-day
            // difference, then another year, which shows the full date and time. If the created
            // day is in this year but three days back, none match and the month/day form stays.
            if (createdDate == todayDate) {
                cjsj = "今天  $createdTime"
            } else if (diff == 1L) {
                cjsj = "昨天  $createdTime"
            } else if (diff == 2L) {
                cjsj = "前天  $createdTime"
            } else if (createdYear != currentYear) {
                cjsj = createdDateTime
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

    /**
     * Parsing with a ParsePosition yields null instead of throwing on bad input. Using UTC and
     * integer division by one day's milliseconds gives days since the epoch with no
     * daylight-saving offset.
     */
    private fun dayIndex(date: String): Long? {
        val f = SimpleDateFormat("yyyy/MM/dd", Locale.US)
        f.timeZone = TimeZone.getTimeZone("UTC")
        return f.parse(date, ParsePosition(0))?.time?.div(86400000L)
    }
}
