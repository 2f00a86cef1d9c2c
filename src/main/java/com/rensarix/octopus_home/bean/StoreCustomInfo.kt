/*
 * Serializable holder of two nullable strings and a nullable list of StoreCustomBean items.
 */
package com.rensarix.octopus_home.bean

import java.io.Serializable

data class StoreCustomInfo(
    val ljyks: String?,
    val ljlzrs: String?,
    val dataList: MutableList<StoreCustomBean>?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -5081566
    }
}
