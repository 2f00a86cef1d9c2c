/*
 * Serializable read-only holder for three nullable strings: bgzt, xjzdz and ztms.
 */
package com.rensarix.octopus_mine.bean

import java.io.Serializable

data class MineAddressResultInfo(
    val bgzt: String?,
    val xjzdz: String?,
    val ztms: String?,
) : Serializable {
    companion object {
        private const val serialVersionUID = -3573973L
    }
}
