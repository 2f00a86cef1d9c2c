/*
 * Serializable record with nullable name and times strings and a last string that cannot be null.
 */
package com.rensarix.octopus_work_order.bean

import java.io.Serializable

data class WorkSummaryItem(
        /**
         * 标题
         */
        val name: String?,

        /**
         * 时间
         */
        val times: String?,

        /**
         * 上次时间
         */
        val last: String

) : Serializable
