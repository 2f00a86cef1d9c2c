/*
 * Serializable value holder that pairs four nullable string fields with a nullable, mutable list
 * of WorkOrderItem entries.
 */
package com.rensarix.octopus_work_order.bean

import java.io.Serializable

data class WorkOrderParentInfo(
        val cxsj: String?,
        val zys: String?,
        val yjts: String?,
        val xjjl: String?,
        /**
         * 数据列表
         */
        val dataList: MutableList<WorkOrderItem>?
) : Serializable {
    companion object {
        /**
         * Pinned stream version; changing it makes earlier serialized copies unreadable.
         */
        private const val serialVersionUID = -3104538410055024686L
    }
}
