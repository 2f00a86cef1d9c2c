/*
 * Serializable work order record of nullable strings with two derived values: a finished flag read
 * from gdjszt and an urgency label chosen from jjd.
 */
package com.rensarix.octopus_work_order.bean

import java.io.Serializable

data class WorkOrderItem(
    val gdbt: String?,
    val jjd: String?,
    val gdlx: String?,
    val dpmc: String?,
    val dpdz: String?,
    val gdjzrq: String?,
    val gdid: String?,
    val dpid: String?,
    val syts: String?,
    val jl: String?,
    val gdwcsj: String?,
    val gdjszt: String?,
    val whgdlx: String?,
    val yzjg: String?,
    val gdkssj: String?,
    val gdgdts: String?,
    val jd: String?,
    val wd: String?
) : Serializable {

    //工单结束状态为0,表示工单结束
    val isFinished: Boolean
        get() = gdjszt == "0"

    /**
     * Only "2" and "3" get their own labels; a null jjd or any other value falls back to 一般.
     */
    val emergentDgree: String
        get() = when (jjd) {
            "2" -> "重要"
            "3" -> "紧急"
            else -> "一般"
        }

    companion object {

        private const val serialVersionUID = -939433156L
    }
}
