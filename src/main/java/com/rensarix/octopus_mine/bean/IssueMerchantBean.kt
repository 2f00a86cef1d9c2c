/*
 * Holds one shop record, with every field a nullable string, as filled from the shop list
 * response.
 */
package com.rensarix.octopus_mine.bean

import java.io.Serializable

/**
 * It is Serializable so a picked item can be put into an Intent result extra.
 */
data class IssueMerchantBean(
    val qydm: String?,
    val qme: String?,
    val mxid: String?,
    val sptp: String?,
    val dpmc: String?,//店铺名称
    val ztid: String?,
    val dpid: String?,//店铺id
    val dpmtz: String?,//店铺门头照
    val dpdz: String?,//店铺地址
    val jd: String?,
    val wd: String?,
    val pfzbt: String?,
    val pffbt: String?,
    val sjid: String?,
    val bz: String?,
) : Serializable {
    companion object {
        private const val serialVersionUID = -13235L
    }
}
