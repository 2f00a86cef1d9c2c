/*
 * Serializable list-row record in which every field is a nullable string, so callers must handle
 * nulls.
 */
package com.rensarix.octopus_mine.bean

import java.io.Serializable

data class RightListItemBean(
    val dpid: String?,
    val pcid: String?,
    val dpmc: String?,
    val dzxx: String?,
    val fpje: String?,
    val jlc: String?
):Serializable{
    companion object{
        private const val serialVersionUID = -170916L
    }
}
