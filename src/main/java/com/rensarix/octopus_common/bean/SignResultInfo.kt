/*
 * Serializable data holder of three nullable, immutable strings: qdid, tjsc and zt.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable

data class SignResultInfo(
        val qdid: String?,
        val tjsc: String?,
        val zt: String?
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -24
    }

}
