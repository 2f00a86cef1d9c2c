/*
 * Serializable, read-only data class of thirteen nullable strings, so callers must handle null.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

data class StreetBean(
    val lzjid: String?,
    val ywbs: String?,
    val jbjtp: String?,
    val jmc: String?,
    val dpsl: String?,
    val wzms: String?,
    val jd: String?,
    val wd: String?,
    val wgzs: String?,
    val jl: String?,
    val ryxm: String?,
    val ywrytx: String?,
    val jbj: String?,
):Serializable{
    companion object {
        /**
         * Changing this value makes earlier serialized instances fail to deserialize with
         * InvalidClassException.
         */
        private const val serialVersionUID = -105L
    }
}
