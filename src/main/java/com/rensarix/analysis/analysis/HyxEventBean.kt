package com.rensarix.analysis.analysis

import java.io.Serializable

/**
 * 一条统计事件：时间、事件名、用户手机号与 id、扩展内容、堆栈（崩溃时）。
 */
data class HyxEventBean(
    val time: String?,
    val event: String?,
    val mobile: String?,
    val uid: String?,
    val extra: Any?,
    val stack: String?
) : Serializable {

    companion object {
        private const val serialVersionUID = -25801L
    }
}
