package com.rensarix.octopus_common.helper

import java.math.BigDecimal

/**
 * 列表展示用的格式化
 */
object FormatUtils {

    /**
     * 距离（米）：不足 1000 显示 "xxxm"，否则保留一位小数显示 "x.xkm"；为空或无法解析时 "0m"
     */
    @JvmStatic
    fun formatDistance(str: String?): String {
        return try {
            val value = str?.toDouble() ?: 0.0
            if (value.toInt() < 1000) {
                "${value.toInt()}m"
            } else {
                "${BigDecimal(value.toInt() / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()}km"
            }
        } catch (e: Exception) {
            "0m"
        }
    }

    /**
     * 去掉最后一个 ":" 及其后的部分，如 "2024-01-02 10:20:30" 显示为 "2024-01-02 10:20"；为空时返回 ""
     */
    @JvmStatic
    fun stripLastSegment(str: String?): String {
        if (str.isNullOrEmpty()) return ""
        val index = str.lastIndexOf(':')
        return if (index > 0) str.substring(0, index) else str
    }
}
