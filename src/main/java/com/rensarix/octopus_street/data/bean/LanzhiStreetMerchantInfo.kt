/*
 * Wraps a mutable list of merchant beans in one Serializable object.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

data class LanzhiStreetMerchantInfo(
    val dataList: MutableList<LanzhiStreetMerchantBean>,
):Serializable{
    companion object {
        private const val serialVersionUID = -24299L
    }
}
