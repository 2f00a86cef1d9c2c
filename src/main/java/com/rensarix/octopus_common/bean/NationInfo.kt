/*
 * Serializable data holder wrapping a non-null list of CityInfo entries.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable

data class NationInfo(val city: List<CityInfo>) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -30
    }
}
