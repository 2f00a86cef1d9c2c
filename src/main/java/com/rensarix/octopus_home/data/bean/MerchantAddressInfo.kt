/*
 * Holds eight mutable string fields. Each defaults to empty, so an instance can be built with no
 * arguments and filled in later.
 */
package com.rensarix.octopus_home.data.bean

import java.io.Serializable

data class MerchantAddressInfo(
    var dpid: String = "",
    var province: String = "",
    var city: String = "",
    var district: String = "",
    var jd: String = "",
    var wd: String = "",
    var detail: String = "",
    var lxdh: String = ""
):Serializable{
    companion object{
        /**
         * Serialized copies stay readable only while this fixed value stays unchanged.
         */
        private const val serialVersionUID = -244107908L
    }
}
