/*
 * Immutable serializable record of four nullable strings, with a fixed serialVersionUID so that
 * previously serialized instances stay readable.
 */
package com.rensarix.octopus_work_order.bean

import java.io.Serializable

data class DetailTypeBean(
        val tmbm: String?,
        val tmmc: String?,
        val tmbmz: String?,
        val bz: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = -2269745860014175258L
    }
}
