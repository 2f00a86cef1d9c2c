/*
 * Serializable set of mutable Boolean flags; fail starts true and every other flag starts false.
 */
package com.rensarix.octopus_mine.bean

import java.io.Serializable

data class ExpandContrl(var loading: Boolean = false, var fail: Boolean = true, var showCode: Boolean = false, var showChoose: Boolean = false, var showExtra: Boolean = false, var showChange: Boolean = false): Serializable {
    companion object {
        private const val serialVersionUID = -118L
    }
}
