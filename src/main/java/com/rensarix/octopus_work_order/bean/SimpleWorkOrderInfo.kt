/*
 * Serializable work order summary whose mutable checked flag defaults to false while the other
 * four fields stay fixed.
 */
package com.rensarix.octopus_work_order.bean

import java.io.Serializable

data class SimpleWorkOrderInfo(
    val gdid: String?,
    val gdbt: String?,
    val gdnr: String?,
    val jjd: String?,
    var checked: Boolean? = false
) : Serializable {
    companion object {
        private const val serialVersionUID = -69L
    }
}
