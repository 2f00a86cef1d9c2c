/*
 * Serializable data class of five non-null strings, so every field must be supplied at
 * construction.
 */
package com.rensarix.octopus_home.bean

import java.io.Serializable

data class MaintainHistoryReqInfo(
    var sjid: String,
    var ztid: String,
    var cxsj: String,
    var cxys: String,
    var mysl: String
): Serializable {
    companion object {
        private const val serialVersionUID = -5114L
    }
}
