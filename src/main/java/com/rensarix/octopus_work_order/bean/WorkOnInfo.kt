/*
 * Serializable wrapper holding only a nullable zt string.
 */
package com.rensarix.octopus_work_order.bean

import java.io.Serializable

data class WorkOnInfo(
    val zt: String?
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -68L
    }
}
