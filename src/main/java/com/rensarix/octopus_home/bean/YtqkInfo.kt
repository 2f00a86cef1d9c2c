/*
 * Serializable holder of three nullable string values, any of which may be absent.
 */
package com.rensarix.octopus_home.bean

import java.io.Serializable

data class YtqkInfo(
    val xtz: String?,
    val yjy: String?,
    val ywh: String?,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -88
    }
}
