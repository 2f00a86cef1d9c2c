/*
 * Holds cumulative totals as nullable strings beside a nullable list of per-entry rows; because
 * both levels are Serializable, the whole tree serializes together.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

@Suppress("UNUSED")
class StreetTbDataListInfo(
    val ljjybs: String?,
    val ljjyje: String?,
    val ljffyhbs:String?,
    val ljffyhje:String?,
    val ljyks: String?,
    val ljlzrs: String?,
    val ljgksyyhbs: String?,
    val ljgksyyhje: String?,
    val dataList: List<StreetTbDataBean>?
) : Serializable {
    /**
     * Optional row fields default to the string "0" when a Kotlin caller omits them; jybs and yks
     * have no default and must be passed, though null is allowed.
     */
    class StreetTbDataBean(
        val jybs: String?,
        var jyje: String? = "0",
        var ffyhbs: String? = "0",
        var ffyhje: String? = "0",
        val yks: String?,
        var lzrs: String? = "0",
        var gksyyhbs: String? = "0",
        var gksyyhje: String? = "0",
        var rq: String? = "0"
    ) : Serializable
}
