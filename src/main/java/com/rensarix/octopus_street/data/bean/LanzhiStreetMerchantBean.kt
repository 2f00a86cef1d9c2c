/*
 * Serializable holder of eleven nullable strings, all read-only except jdgx.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

/**
 * Reassigning jdgx changes equals and hashCode, since they use every constructor property.
 */
data class LanzhiStreetMerchantBean(
    val zdhId: String?,
    val dpid: String?,
    val sjid: String?,
    val ztid: String?,
    val txUrl: String?,
    val mc: String?,
    val sjlx: String?,
    val yrzlzjsl: String?,
    val fss: String?,
    val gks: String?,
    var jdgx: String?,
):Serializable{
    companion object {
        private const val serialVersionUID = -24298L
    }
}
