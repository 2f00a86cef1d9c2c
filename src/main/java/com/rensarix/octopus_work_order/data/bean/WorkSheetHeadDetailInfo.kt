/*
 * Serializable holder of nullable string fields. isShowXj returns true when ycbs is null, empty or
 * exactly "0", and false for any other value.
 */
package com.rensarix.octopus_work_order.data.bean

import java.io.Serializable

data class WorkSheetHeadDetailInfo(
    val zt: String?,
    val tzcs: String?,
    val tzsj: String?,
    val whcs: String?,
    val whsj: String?,
    val hycs: String?,
    val hysj: String?,
    val xxcs: String?,
    val xxsj: String?,
    val xzsj: String?,
    val ycbs: String?
) : Serializable {
    /**
     * ycbs 为空或为 "0" 时返回 true
     */
    fun isShowXj() = ycbs.isNullOrEmpty() || ycbs == "0"

    companion object {
        /**
         * Fixes the Java serialization version for this class.
         */
        private const val serialVersionUID: Long = -0x59
    }
}
