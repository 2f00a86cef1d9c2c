/*
 * Serializable wrapper around one nullable zdzssl string, carried as the zskpz part of
 * DiaplayBlockInfo.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable

/**
 * 返回的blockParam数据封装
 */
data class DialpayBlockParam constructor(val zdzssl: String?) : Serializable {
    companion object {
        /**
         * The constant serialVersionUID
         */
        private const val serialVersionUID: Long = -13009L
    }
}
