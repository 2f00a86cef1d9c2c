/*
 * Serializable request payload whose fields all default to null, so a caller can fill in only the
 * values it needs.
 */
package com.rensarix.octopus_mine.bean

import java.io.Serializable

data class PackageServiceRequestBean(
    var jd: String? = null,
    var wd: String? = null,
    var hbmId: String? = null,
    var sjtZpId: String? = null,  //实际贴张牌id
    var whZpId: String? = null,
    var whnr: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = -100L
    }
}
