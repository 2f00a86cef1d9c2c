/*
 * Carries store query parameters as mutable strings that default to empty, with a page number
 * starting at 1 and a read-only max of "20".
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

data class StreetStoreRequestBean(
    var cxlx: String = "",
    var dqqktqk: String= "",
    var dqqfw: String= "",
    var hbmlx: String= "",
    var lzjid: String= "",
    var jd: String= "",
    var wd: String= "",
    var cxsj: String= "",
    var page: Int= 1,
    val max: String= "20"
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID lets stored instances deserialize while the class shape stays
         * compatible.
         */
        private const val serialVersionUID: Long = -113
    }
}
