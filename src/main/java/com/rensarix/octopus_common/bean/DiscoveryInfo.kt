/*
 * Serializable holder of two nullable strings and a nullable list of DiscoveryItem; a missing list
 * stays null rather than empty.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable

/**
 * 发现页面的最外层的数据封装
 */
data class DiscoveryInfo constructor(val cxsj: String?, val zys: String?, val fxlist: List<DiscoveryItem>?) : Serializable {
    companion object {
        /**
         * The constant serialVersionUID
         */
        private const val serialVersionUID: Long = 8232762734942005258L
    }
}
