/*
 * Serializable wrapper around a nullable list of ExpandOrganItem entries.
 */
package com.rensarix.octopus_mine.bean

import java.io.Serializable

data class ExpandOrganInfo(
    val dataList: MutableList<ExpandOrganItem>?,
) : Serializable {
    companion object {
        private const val serialVersionUID = -116L
    }

    /**
     * True when the list is null or empty.
     */
    fun isShowEmpty() = dataList == null || dataList.size <= 0
}
