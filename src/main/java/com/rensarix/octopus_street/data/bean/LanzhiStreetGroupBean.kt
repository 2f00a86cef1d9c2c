/*
 * Serializable holder of three nullable strings, compared and hashed by all three fields.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

data class LanzhiStreetGroupBean(
    val fsdx: String?,
    val name: String?,
    val memberNum: String?,
):Serializable{
    companion object {
        private const val serialVersionUID = -94L
    }
}
