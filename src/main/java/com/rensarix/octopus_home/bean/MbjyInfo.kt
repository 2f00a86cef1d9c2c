/*
 * Serializable data class wrapping a single non-null string, mbsj.
 */
package com.rensarix.octopus_home.bean

import java.io.Serializable

data class MbjyInfo(
    val mbsj: String
): Serializable {
    companion object {
        private const val serialVersionUID = -840689L
    }

}
