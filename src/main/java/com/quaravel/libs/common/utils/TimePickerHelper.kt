package com.quaravel.libs.common.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.quaravel.libs.common.R
import java.util.Calendar

/**
 * Description: 时间选择
 */
class TimePickerHelper private constructor(
    private val listener: OnTimeSelectListener?,
    private val context: Context
) {
    private var pickerView: com.bigkoo.pickerview.f.c? = null

    fun showDatePicker(
        type: Int,
        title: String,
        selectedDate: Calendar = Calendar.getInstance()
    ) {
        pickerView = com.bigkoo.pickerview.b.b(context, { date, _ ->
            listener?.onTimeSelect(date.time)
        }).e(Color.parseColor("#FFEFEFEF"))
            .d(16)
            .f(Color.parseColor("#FF0F1E34"))
            .g(Color.parseColor("#FF989BA3"))
            .a(0, 0, 0, 0, 0, 0)
            .a(2.8f)
            .a(selectedDate)
            .a(booleanArrayOf(true, true, true, false, false, false))
            .a("年", "月", "日", "时", "分", "秒")
            .a(R.layout.picker_custom, { v ->
                v.findViewById<View>(R.id.btn_ok).setOnClickListener {
                    pickerView!!.k()
                    pickerView!!.f()
                    pickerView = null
                }
                v.findViewById<View>(R.id.btn_cancel).setOnClickListener {
                    pickerView!!.f()
                    pickerView = null
                }
            }).apply {
                when (type) {
                    17 -> a(null, selectedDate)
                    18 -> a(selectedDate, null)
                    20 -> a(null, null)
                    else -> {}
                }
            }.a()
        setTitle(title)
        pickerView?.d()
    }

    fun showRangePicker(
        type: Int,
        title: String,
        selectedDate: Calendar = Calendar.getInstance(),
        startDate: Calendar = Calendar.getInstance(),
        endDate: Calendar = Calendar.getInstance()
    ) {
        pickerView = com.bigkoo.pickerview.b.b(context, { date, _ ->
            listener?.onTimeSelect(date.time)
        })
            .e(context.resources.getColor(com.quaravel.libs.common.R.color.colorPrimary))
            .f(context.resources.getColor(com.quaravel.libs.common.R.color.colorPrimary))
            .a(selectedDate)
            .a(booleanArrayOf(true, true, true, true, true, false))
            .a("年", "月", "日", "", "", "")
            .a(R.layout.picker_custom, { v ->
                v.findViewById<View>(R.id.btn_ok).setOnClickListener {
                    pickerView!!.k()
                    pickerView!!.f()
                    pickerView = null
                }
                v.findViewById<View>(R.id.btn_cancel).setOnClickListener {
                    pickerView!!.f()
                    pickerView = null
                }
            }).apply {
                when (type) {
                    17 -> a(null, selectedDate)
                    18 -> a(selectedDate, null)
                    20 -> a(null, null)
                    19 -> a(startDate, endDate)
                }
            }.a()
        setTitle(title)
        pickerView?.d()
    }

    fun setTitle(text: String) {
        (pickerView!!.a(R.id.tv_title) as TextView).text = text
    }

    /**
     * 时间选择监听
     */
    interface OnTimeSelectListener {
        /**
         * 时间选择
         * @param date 选中的时间
         */
        fun onTimeSelect(date: Long)
    }

    companion object {
        fun showDatePicker(
            context: Context,
            title: String,
            type: Int,
            callBack: OnTimeSelectListener
        ) {
            TimePickerHelper(callBack, context).showDatePicker(type, title)
        }

        fun showRangePicker(
            context: Context,
            title: String,
            type: Int,
            callBack: OnTimeSelectListener
        ) {
            TimePickerHelper(callBack, context).showRangePicker(type, title)
        }
    }
}
