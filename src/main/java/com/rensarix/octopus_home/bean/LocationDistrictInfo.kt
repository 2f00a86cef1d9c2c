/*
 * Serializable data class holding four nullable strings, with equality and copy based on all four.
 */
package com.rensarix.octopus_home.bean

import java.io.Serializable

data class LocationDistrictInfo(
    var qxmc: String?,
    var qxbm: String?,
    var shi: String?,
    var csbm: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = -6996176L
    }
}
