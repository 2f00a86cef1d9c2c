/*
 * Holds one selectable choice. Its select flag is a var that defaults to false, so every choice
 * starts unselected.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable

data class OpenStoreChoice(val label: String?,
                           val value: String?,
                           var select:Boolean = false): Serializable{
    companion object {
        private const val serialVersionUID = 1002L
    }
}
