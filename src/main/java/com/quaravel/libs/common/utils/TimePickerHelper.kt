/*
 * Builds and shows a wheel-style date picker dialog with a custom layout and reports the chosen
 * moment as epoch milliseconds to an OnTimeSelectListener. showDatePicker offers year, month and
 * day; showRangePicker also adds hour and minute. The pickerView field is shared by the build
 * step, setTitle and the OK and cancel handlers: setTitle runs right after build, and the handlers
 * clear the field after dismissing. The companion creates a fresh helper for each dialog.
 */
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
    /**
     * Holds a picker only from build until OK or cancel is pressed. setTitle and both button
     * handlers dereference it with !!.
     */
    private var pickerView: com.bigkoo.pickerview.view.TimePickerView? = null

    /**
     * The type selects the bounds. 17 limits choices to at most selectedDate, 18 to at least
     * selectedDate, and 20 clears both bounds. Any other value leaves the builder's default range.
     */
    fun showDatePicker(
        type: Int,
        title: String,
        selectedDate: Calendar = Calendar.getInstance()
    ) {
        // Date.time converts the selection into milliseconds since the epoch for the listener.
        pickerView = com.bigkoo.pickerview.builder.TimePickerBuilder(context, { date, _ ->
            listener?.onTimeSelect(date.time)
        }).setDividerColor(Color.parseColor("#FFEFEFEF"))
            .setContentTextSize(16)
            .setTextColorCenter(Color.parseColor("#FF0F1E34"))
            .setTextColorOut(Color.parseColor("#FF989BA3"))
            .setTextXOffset(0, 0, 0, 0, 0, 0)
            .setLineSpacingMultiplier(2.8f)
            .setDate(selectedDate)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLayoutRes(R.layout.picker_custom, { v ->
                v.findViewById<View>(R.id.btn_ok).setOnClickListener {
                    // returnData fires the selection callback above with the current wheel values,
                    // so it must run before dismiss.
                    pickerView!!.returnData()
                    pickerView!!.dismiss()
                    pickerView = null
                }
                v.findViewById<View>(R.id.btn_cancel).setOnClickListener {
                    pickerView!!.dismiss()
                    pickerView = null
                }
            }).apply {
                when (type) {
                    17 -> setRangDate(null, selectedDate)
                    18 -> setRangDate(selectedDate, null)
                    20 -> setRangDate(null, null)
                    else -> {}
                }
            }.build()
        // The title view is looked up inside the built dialog. That is why this call comes after
        // build and before show.
        setTitle(title)
        pickerView?.show()
    }

    /**
     * Enables the hour and minute wheels in addition to the date, with blank labels for them. Type
     * 19 bounds the choice to startDate through endDate; types 17, 18 and 20 behave as in
     * showDatePicker.
     */
    fun showRangePicker(
        type: Int,
        title: String,
        selectedDate: Calendar = Calendar.getInstance(),
        startDate: Calendar = Calendar.getInstance(),
        endDate: Calendar = Calendar.getInstance()
    ) {
        pickerView = com.bigkoo.pickerview.builder.TimePickerBuilder(context, { date, _ ->
            listener?.onTimeSelect(date.time)
        })
            .setDividerColor(context.resources.getColor(com.quaravel.libs.common.R.color.colorPrimary))
            .setTextColorCenter(context.resources.getColor(com.quaravel.libs.common.R.color.colorPrimary))
            .setDate(selectedDate)
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLabel("年", "月", "日", "", "", "")
            .setLayoutRes(R.layout.picker_custom, { v ->
                v.findViewById<View>(R.id.btn_ok).setOnClickListener {
                    pickerView!!.returnData()
                    pickerView!!.dismiss()
                    pickerView = null
                }
                v.findViewById<View>(R.id.btn_cancel).setOnClickListener {
                    pickerView!!.dismiss()
                    pickerView = null
                }
            }).apply {
                when (type) {
                    17 -> setRangDate(null, selectedDate)
                    18 -> setRangDate(selectedDate, null)
                    20 -> setRangDate(null, null)
                    19 -> setRangDate(startDate, endDate)
                }
            }.build()
        setTitle(title)
        pickerView?.show()
    }

    /**
     * Only valid while pickerView is set, that is between build and the OK or cancel press.
     */
    fun setTitle(text: String) {
        (pickerView!!.findViewById(R.id.tv_title) as TextView).text = text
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
        /**
         * Each call builds a new helper. The dialog's callbacks are what keep that helper alive.
         */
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
            // Only type and title are passed, so startDate and endDate both default to
            // Calendar.getInstance() at call time. With type 19 the range therefore spans roughly
            // the current moment.
            TimePickerHelper(callBack, context).showRangePicker(type, title)
        }
    }
}
