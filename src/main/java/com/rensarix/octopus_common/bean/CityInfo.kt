/*
 * Serializable pairing of a non-null mch string with a non-null list of DistrictInfo entries.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable

data class CityInfo constructor(val mch: String, val qx: List<DistrictInfo>) : Serializable {
    companion object {
        /**
         * The constant serialVersionUID
         */
        private const val serialVersionUID: Long = -77L
    }
}
