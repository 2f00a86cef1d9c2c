/*
 * Serializable data holder wrapping a single non-null mch string value.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable

data class DistrictInfo(val mch: String) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -92
    }
}
