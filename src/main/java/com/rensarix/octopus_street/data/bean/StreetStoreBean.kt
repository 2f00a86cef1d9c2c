/*
 * Holds one store record as seven nullable strings, and implementing Serializable lets it travel
 * whole through Java object serialization.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

data class StreetStoreBean(
    val dpid: String?,
    val dpmc: String?,
    val dptx: String?,
    val wgzs: String?,
    val whsj: String?,
    val wzms: String?,
    val jl: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -85
    }
}
