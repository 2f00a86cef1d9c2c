/*
 * Serializable mutable address record whose fields all default to empty strings, so it can be
 * built with no arguments.
 */
package com.rensarix.octopus_mine.bean

import java.io.Serializable

data class MineAddressInfo(
    var province: String = "",
    var city: String = "",
    var district: String = "",
    var jd: String = "",
    var wd: String = "",
    var jzdz: String = "",
    var reason: String = "",
) : Serializable {
    companion object {
        private const val serialVersionUID = -14L
    }
}
