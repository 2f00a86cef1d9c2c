/*
 * Serializable row of nullable strings with two read-only labels recomputed on each access: sjlxmc
 * matches sjlx against six TypeBean entries, and qdlxmc maps qdlx codes to fixed text.
 */
package com.rensarix.octopus_work_order.bean

import com.quaravel.lib_bean.bean.TypeBean
import java.io.Serializable

data class WorkListBean(
    val qdid: String?,
    val qdsj: String?,
    val qdjssj: String?,
    val sjid: String?,
    val sjlx: String?,
    val qdlx: String?,
    val zt: String?,
    val qdbt: String?,
    val qddd: String?,
    val sjdz: String?,
    val rcqdlx: String?,
    val sjmc: String?
) : Serializable {

    /**
     * Yields the matching entry's name wrapped in square brackets; a null or unmatched sjlx gives
     * an empty string.
     */
    val sjlxmc: String
        get() = when (sjlx) {
            TypeBean.MERCHANT.getValue() -> "[" + TypeBean.MERCHANT.getName() + "]"
            TypeBean.STALL.getValue() -> "[" + TypeBean.STALL.getName() + "]"
            TypeBean.GROUP.getValue() -> "[" + TypeBean.GROUP.getName() + "]"
            TypeBean.CHAIN.getValue() -> "[" + TypeBean.CHAIN.getName() + "]"
            TypeBean.BRANCH_STORE.getValue() -> "[" + TypeBean.BRANCH_STORE.getName() + "]"
            TypeBean.GROUP_MEMBER.getValue() -> "[" + TypeBean.GROUP_MEMBER.getName() + "]"
            else -> ""
        }

    /**
     * Code 500 shows rcqdlx itself, or empty text when that is null; any other code, or null, also
     * gives empty text.
     */
    val qdlxmc: String
        get() = when (qdlx) {
            "100" -> "维护"
            "200" -> "拓展"
            "500" -> rcqdlx ?: ""
            else -> ""
        }

    companion object {

        private val serialVersionUID = -8065068995439528769L
    }
}
