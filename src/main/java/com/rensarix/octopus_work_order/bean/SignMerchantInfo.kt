/*
 * Serializable merchant record of eight nullable strings, of which only dpid, sjmc and sjdz can
 * change after creation.
 */
package com.rensarix.octopus_work_order.bean

import java.io.Serializable

data class SignMerchantInfo(
        val sjid: String?,
        val ztid: String?,
        var dpid: String?,
        var sjmc: String?,
        val sjlx: String?,
        var sjdz: String?,
        val jl: String?,
        val txurl: String?) : Serializable {

    companion object {
        private const val serialVersionUID = -3104538410055024687L
    }

    /**
     * The short form fills the five other fields with empty strings rather than null.
     */
    constructor(dpid: String?, sjmc: String?, sjdz: String?) : this("", "", dpid, sjmc, "", sjdz, "", "") {
        this.dpid = dpid
        this.sjmc = sjmc
        this.sjdz = sjdz
    }
}
