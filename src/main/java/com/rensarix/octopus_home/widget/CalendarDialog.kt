/*
 * Shows a full-width dialog listing every day from the first of the month twelve months back
 * through the current month, and reports a picked start and end day as yyyy/MM/dd strings.
 * Construction inflates the layout, builds the day list with buildDateList and hands it to the
 * CalendarView, whose selected callback keeps startDate and endDate current. Confirming dismisses,
 * copies that pair into the saved pair and calls the listener. show then pushes the saved pair
 * back into the CalendarView, so a reopened dialog shows the last confirmed range until
 * clearSelection runs.
 */
package com.rensarix.octopus_home.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.app.hubert.guide.util.ScreenUtils
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.view.calendar.CalendarView
import com.rensarix.lib_widget.view.calendar.DateBean
import com.rensarix.octopus_home.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SuppressWarnings("all")
class CalendarDialog : Dialog {

    private var context: Context? = null

    /**
     * Latest range from the CalendarView's selected callback; either end may be null, which
     * confirm turns into an empty string.
     */
    private var startDate: DateBean? = null // 开始日期
    private var endDate: DateBean? = null // 结束日期
    
    // 缓存上次选择的日期
    private var savedStartDate: DateBean? = null
    /**
     * Written only on confirm with a listener set, and read by show; cancel and outside taps leave
     * it unchanged.
     */
    private var savedEndDate: DateBean? = null

    /**
     * Pattern of the strings passed to onDatesConfirmed; the list builder uses its own, different
     * patterns.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)

    private var callback: DateSelectListener? = null

    /**
     * 定义一个回调接口
     */
    interface DateSelectListener {
        /**
         * An unset end arrives as an empty string, never as null.
         */
        fun onDatesConfirmed(startDate: String, endDate: String)
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initView(context)
    }

    /**
     * Uses the bottom dialog style; without a listener, confirm only dismisses and caches nothing.
     */
    constructor(context: Context, callback: DateSelectListener) : this(
        context,
        R.style.MyDialogStyleBottom
    ) {
        this.callback = callback
        initView(context)
    }

    private fun initView(context: Context) {
        this.context = context
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent, so the size is given to setContentView instead: screen
        // width wide and match-parent tall.
        val view: View =
            inflater.inflate(R.layout.octopus_home_calendar_dialog_layout, null)
         setContentView(
            view, ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        )
        initCalendar()
        bindActions()
    }

    private fun bindActions() {
        // The casts require the dialog's context to implement LifecycleOwner, otherwise
        // construction throws ClassCastException.
        ViewEvents.clicks(findViewById<TextView>(R.id.tv_liubai), context as LifecycleOwner) { onDismissClick() }
        ViewEvents.clicks(findViewById<TextView>(R.id.tvCancel), context as LifecycleOwner) { onCancelClick() }
        ViewEvents.clicks(findViewById<TextView>(R.id.tvConfirm), context as LifecycleOwner) { onConfirmClick() }
    }

    /**************************** View Click  ****************************/
    private fun onDismissClick() {
        dismiss()
    }


    private fun onCancelClick(){
        dismiss()
    }

    private fun onConfirmClick() {
        // Dismisses before notifying, so the listener runs while the dialog is already closing.
        dismiss()
        if (callback != null) {
            // 保存选择的日期，供下次展开时回显
            savedStartDate = startDate
            // A null start yields an empty string, so confirming with nothing selected sends two
            // empty strings.
            val startDateStr = if (startDate != null) dateFormat.format(startDate!!.date) else ""
            savedEndDate = endDate
            val endDateStr = if (endDate != null) dateFormat.format(endDate!!.date) else ""
            callback?.onDatesConfirmed(startDateStr, endDateStr)
        }
    }

    private fun setStartDate(date: DateBean?) {
        this.startDate = date
    }

    private fun setEndDate(date: DateBean?) {
        this.endDate = date
    }

    private fun initCalendar() {
        // The window ends now and starts twelve calendar months earlier; buildDateList widens the
        // start to the first of its month.
        val end = Date()
        val calendar = Calendar.getInstance()
        calendar.setTime(end)
        calendar.add(Calendar.MONTH, -12)
        val start = Date(calendar.timeInMillis)
        
        val dateList: List<DateBean> = buildDateList(start, end)
        findViewById<CalendarView>(R.id.mCalendarList).setOnDateSelected(
            dateList,
            object : CalendarView.OnDateSelected {
                // Each callback replaces both ends, so a null passed here clears a previously
                // picked day.
                override fun selected(startDate: DateBean?, endDate: DateBean?) {
                    setStartDate(startDate)
                    setEndDate(endDate)
                }

                // Errors are only shown as a toast; the stored range is left as it was.
                override fun error(error: String) {
                    ToastUtils.showToast(error)
                }
            })
    }

    /**
     * 清除缓存的日期选择
     */
    fun clearSelection() {
        savedStartDate = null
        savedEndDate = null
    }

    /**
     * 重写 show 方法，确保每次弹出时恢复上次选择的日期
     */
    override fun show() {
        // The restore runs on every open after super.show, including the first, when both saved
        // values are still null.
        super.show()
        // 设置已缓存的日期到日历组件
        findViewById<CalendarView>(R.id.mCalendarList).selectDate(savedStartDate, savedEndDate)
    }

    /**
     * Flattens the months into one list for a seven-column, Sunday-first grid: per month a header
     * item, leading blanks, one item per day, trailing blanks. Example: a 31-day month starting on
     * Wednesday gets 3 leading blanks, ends on Friday and gets 1 trailing blank, filling 35 cells,
     * or five rows.
     */
    private fun buildDateList(start: Date, end: Date): List<DateBean> {
        // 昨天及之前的日期可点击
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        // Current time minus one day, not midnight, so a day whose midnight falls at or before it,
        // meaning yesterday or earlier, is clickable and today is not.
        val yesterday = calendar.timeInMillis

        val dateList: MutableList<DateBean> = ArrayList()
        try {
            var itemDate: DateBean? = null
            var limitDate: Date? = null
            var date: Date? = null
            var itemCalendar = Calendar.getInstance() //当前月份
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val monthFormat = SimpleDateFormat("yyyy年MM月", Locale.CHINA)
            // Formatting and parsing truncates both bounds to midnight; limitDate is today's
            // midnight, so the current month's first day passes the loop test.
            limitDate = formatter.parse(formatter.format(end))
            date = formatter.parse(formatter.format(start))
            itemCalendar.time = date!!
            // Starting each month on day 1 makes the loop count whole months: a start twelve
            // months back yields 13 month headers.
            itemCalendar[Calendar.DAY_OF_MONTH] = 1
            val uncountCalendar = Calendar.getInstance()
            while (itemCalendar.timeInMillis <= limitDate!!.time) {
                itemDate = DateBean()
                itemDate.date = itemCalendar.time
                itemDate.monthStr = monthFormat.format(itemDate.date)
                itemDate.itemType = DateBean.item_type_month
                dateList.add(itemDate)

                // endDate becomes the month's last day at midnight, found by moving to the next
                // month's first day and stepping back one day.
                uncountCalendar.time = itemCalendar.time
                uncountCalendar[Calendar.DAY_OF_MONTH] = 1
                uncountCalendar.add(Calendar.MONTH, 1) //下个月
                uncountCalendar.add(Calendar.DATE, -1) //最后一天
                val endDate = uncountCalendar.time

                uncountCalendar[Calendar.DAY_OF_MONTH] =
                    1 //第一天，设置day很重要，下一步要比较日期，防止溢出错误，比如本月31日，下月时间早移2天（月份过渡）
                while (uncountCalendar.timeInMillis <= endDate.time) {
                    if (uncountCalendar[Calendar.DAY_OF_MONTH] == 1) {
                        // The number of leading blanks is the weekday's offset from Sunday, so a
                        // Sunday start needs none.
                        when (uncountCalendar[Calendar.DAY_OF_WEEK]) {
                            Calendar.MONDAY -> addPlaceholders(dateList, 1, itemDate!!.monthStr)
                            Calendar.TUESDAY -> addPlaceholders(dateList, 2, itemDate!!.monthStr)
                            Calendar.WEDNESDAY -> addPlaceholders(
                                dateList,
                                3,
                                itemDate!!.monthStr
                            )

                            Calendar.THURSDAY -> addPlaceholders(dateList, 4, itemDate!!.monthStr)
                            Calendar.FRIDAY -> addPlaceholders(dateList, 5, itemDate!!.monthStr)
                            Calendar.SATURDAY -> addPlaceholders(dateList, 6, itemDate!!.monthStr)
                            Calendar.SUNDAY -> {}
                        }
                    }
                    val everyDate = DateBean()
                    everyDate.date = uncountCalendar.time
                    everyDate.day = "" + uncountCalendar[Calendar.DAY_OF_MONTH]
                    everyDate.monthStr = itemDate!!.monthStr

                    // Day items are at midnight, so yesterday at midnight falls before yesterday's
                    // current time and stays NORMAL.
                    if (everyDate.date.time <= yesterday) {
                        everyDate.itemState = DateBean.ITEM_STATE_NORMAL
                    } else {
                        everyDate.itemState = DateBean.ITEM_STATE_UNCLICK
                    }
                    dateList.add(everyDate)
                    // The exact match works because both values come from the same midnight-based
                    // Calendar; the trailing blanks pad the last row out to Saturday.
                    if (uncountCalendar.timeInMillis == endDate.time) {
                        when (uncountCalendar[Calendar.DAY_OF_WEEK]) {
                            Calendar.SUNDAY -> addPlaceholders(dateList, 6, itemDate!!.monthStr)
                            Calendar.MONDAY -> addPlaceholders(dateList, 5, itemDate!!.monthStr)
                            Calendar.TUESDAY -> addPlaceholders(
                                dateList,
                                4,
                                itemDate!!.monthStr
                            )

                            Calendar.WEDNESDAY -> addPlaceholders(dateList, 3, itemDate!!.monthStr)
                            Calendar.THURSDAY -> addPlaceholders(dateList, 2, itemDate!!.monthStr)
                            Calendar.FRIDAY -> addPlaceholders(dateList, 1, itemDate!!.monthStr)
                            Calendar.SATURDAY -> {}
                        }
                    }
                    uncountCalendar.add(Calendar.DATE, 1)
                }
                // Steps from day 1 to day 1, so month lengths cannot push it past a month.
                itemCalendar.add(Calendar.MONTH, +1)
            }
        } catch (e: Exception) {
            // Errors are only printed, and the caller gets whatever was added so far, possibly an
            // empty list.
            e.printStackTrace()
        }
        return dateList
    }

    /**
     * Adds count blank items tagged with the month label; a count of zero or less adds nothing.
     */
    private fun addPlaceholders(dateList: MutableList<DateBean>, count: Int, monthStr: String) {
        var count = count
        while (count-- > 0) {
            val placeholder = DateBean()
            placeholder.monthStr = monthStr
            dateList.add(placeholder)
        }
    }
}
