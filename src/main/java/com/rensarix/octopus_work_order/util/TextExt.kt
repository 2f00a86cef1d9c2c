/*
 * Small TextView and String extensions.
 */
package com.rensarix.octopus_work_order.util

import android.widget.TextView

// 增加控件TextView 设置颜色属性
fun TextView.setViewTextColor(color: Int) {
    setTextColor(color)
}

/**
 * Null, empty or unparsable text such as "4.2" yields 0, while "42" yields 42.
 */
fun String?.parseIntOrZero() = try {
    if (this == null) {
        0
    } else {
        Integer.parseInt(this)
    }
} catch (e: Exception) {
    0
}
