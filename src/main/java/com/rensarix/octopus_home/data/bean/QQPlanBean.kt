/*
 * Carries eight nullable, read-only strings as one Serializable value, with equality and copy
 * supplied by the data class.
 */
package com.rensarix.octopus_home.data.bean

import java.io.Serializable

data class QQPlanBean(
    val bt: String?,
    val zt:String?,
    val ksrq:String?,
    val jzrq: String?,
    val dqdbqk:String?,
    val dbjg:String?,
val dwbm:String?,
val ckdbdw:String?
):Serializable{
    companion object{
        private const val serialVersionUID = -5348L
    }
}
