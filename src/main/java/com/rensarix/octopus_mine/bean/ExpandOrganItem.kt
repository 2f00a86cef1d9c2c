/*
 * Serializable organization entry whose equality and hash use only tzjgmc, tzjgid and jdlx, so
 * changing ydrk or tcrk never alters set or map lookup.
 */
package com.rensarix.octopus_mine.bean

import java.io.Serializable

data class ExpandOrganItem(
    val tzjgmc: String?,
    val tzjgid: String?,
    val jdlx: String?,
    var ydrk: String? = null,
    var tcrk: String?,
) : Serializable {
    companion object {
        private const val serialVersionUID = -117L
    }

    /**
     * Only the exact string "0" counts, so a null jdlx gives false.
     */
    fun isNonChild() = "0" == jdlx

    /**
     * 是否支持移动端扫码
     */
    fun isExtra() = "1" == ydrk

    /**
     * A ydrk of "1" overrides tcrk; otherwise only a tcrk of "Y" returns true, and null values
     * return false.
     */
    fun isTcRk() = when {
        ydrk.equals("1") -> false//移动端扫码，打底返回，不需要判断通策入口
        tcrk.equals("Y") -> true
        else -> false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ExpandOrganItem
        if (tzjgmc != other.tzjgmc) return false
        if (tzjgid != other.tzjgid) return false
        if (jdlx != other.jdlx) return false
        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal items share a hash.
     */
    override fun hashCode(): Int {
        var result = tzjgmc?.hashCode() ?: 0
        result = 31 * result + (tzjgid?.hashCode() ?: 0)
        result = 31 * result + (jdlx?.hashCode() ?: 0)
        return result
    }
}
