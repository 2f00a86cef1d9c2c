/*
 * Serializable status record whose helpers compare pfzt and qyshbs with string codes.
 */
package com.rensarix.octopus_mine.bean

import java.io.Serializable

data class RightStatusInfo(
    val dpid: String?,
    val pcid: String?,
    val pfzt: String?,
    val qyshbs: String?
):Serializable{
    companion object{
        private const val serialVersionUID = -60L
    }
    /**
     * True only when pfzt is "0" and qyshbs is "1"; a null field gives false.
     */
    fun showTip(): Boolean {
        return "0" == pfzt && "1" == qyshbs
    }

    fun showIng(): Boolean {
        return "1" == pfzt
    }
}
