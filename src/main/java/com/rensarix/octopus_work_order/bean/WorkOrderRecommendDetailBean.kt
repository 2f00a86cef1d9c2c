/*
 * Serializable record of the type held in WorkOrderRecommendBean.storeList, with nullable string
 * fields and a dclgdlb list of SimpleWorkOrderInfo that can be reassigned.
 */
package com.rensarix.octopus_work_order.bean

import java.io.Serializable

data class WorkOrderRecommendDetailBean(
        /**
         * id
         */
        val id: String?,

        /**
         * 名称
         */
        val mc: String?,

        /**
         * 工单总数
         */
        val gdzs: String?,

        /**
         * 定位地址
         */
        val dz: String?,

        /**
         * 附注标识
         */
        val fzbs: String?,

        /**
         * 推荐人
         */
        val tjr: String?,

        val bj: String?,

        val jd: String?,

        val wd: String?,

        /**
         * 联系电话
         */
        val lxdh: String?,

        var dclgdlb: MutableList<SimpleWorkOrderInfo>?,

        /**
         * 街道代码
         */
        val jddm: String?,

        val jjgdsl: String?,

        val zygdsl: String?

) : Serializable {
    companion object {
        /**
         * Pinned stream version; changing it makes earlier serialized copies unreadable.
         */
        private const val serialVersionUID = -81L
    }
}
