/*
 * Serializable record whose storeList can hold nested WorkOrderRecommendDetailBean entries and is
 * the only field that can be reassigned; isStreet derives a flag from fzbs.
 */
package com.rensarix.octopus_work_order.bean

import java.io.Serializable

data class WorkOrderRecommendBean(

        val fzbs: String?,

        /**
         * id
         */
        val id: String?,

        /**
         * 工单id
         */
        val gdid: String?,

        /**
         * 名称
         */
        val mc: String?,

        /**
         * 定位地址
         */
        val dz: String?,

        /**
         * 推荐人
         */
        val tjr: String?,

        val bj: String?,

        val jd: String?,

        val wd: String?,

        /**
         * 工单总数
         */
        val gdzs: String?,


        /**
         * 街道代码
         */
        val jddm: String?,

        /**
         * 联系电话
         */
        val lxdh: String?,

        /**
         * 下面网点列表
         */
        var storeList: MutableList<WorkOrderRecommendDetailBean>?,

        val jjgdsl: String?,

        val zygdsl: String?


) : Serializable {
    companion object {
        /**
         * Pinned stream version; changing it makes earlier serialized copies unreadable.
         */
        private const val serialVersionUID = -3L
    }

    /**
     * True only when fzbs is exactly "J", so null, lowercase "j" or any other value gives false;
     * it is recomputed on each read.
     */
    val isStreet: Boolean
        get() = fzbs == "J"
}
