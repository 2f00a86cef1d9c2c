/*
 * Serializable data holder of eight nullable, immutable strings, with value-based equality from
 * the data class.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable

/**
 * @Description 扫一扫
 */
data class ScanMerchantInfo(val dpid: String?,
                            val ztid: String?,
                            val sjid: String?,
                            val sjmc: String?,
                            val pjid: String?,
                            val userId: String?,
                            val zzdm: String?,
                            val lxdh: String?) : Serializable {
    /**
     * An explicit serialVersionUID stops Java serialization from computing one from the class
     * shape.
     */
    companion object {
        private const val serialVersionUID: Long = -28062
    }
}
