/*
 * An immutable, Java-serializable value of six nullable strings, which ScanCodeExpandViewModel
 * publishes after a lookup.
 */
package com.rensarix.octopus_common.viewmodel

import java.io.Serializable

data class ExpandInfo(
    val tzjgmc: String?,
    val ywryid: String?,
    val sjhm: String?,
    val tzjg: String?,
    val employeeName: String?,
    val employeeNo: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = -22L
    }
}
