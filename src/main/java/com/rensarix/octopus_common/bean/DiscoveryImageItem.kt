/*
 * Serializable holder of one nullable tpurl string, compared by value through the data class
 * equals.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable

/**
 * 发现页面图片的数据封装
 */
data class DiscoveryImageItem constructor(val tpurl: String?) : Serializable {
    companion object {
        /**
         * The constant serialVersionUID
         */
        private const val serialVersionUID: Long = 6314852017670452957L
    }
}
