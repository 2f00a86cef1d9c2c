/*
 * Holds three count values as strings and compares instances field by field, so two nulls in the
 * same field count as equal.
 */
package com.rensarix.octopus_home.bean

import java.io.Serializable

/**
 * 客户个数 - bean
 */
data class StoreCustomBean constructor(
    val tjr: String?,   // 推荐人个数
    val yks: String?,   // 银卡生/铜卡生
    val lzrs: String?   // 留资人数
): Serializable {
    companion object {
        private const val serialVersionUID = -5081567L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is StoreCustomBean) return false

        if (tjr != other.tjr) return false
        if (yks != other.yks) return false
        if (lzrs != other.lzrs) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the factor 31, with null counting as 0, in line with equals so
        // that equal beans hash alike.
        var result = tjr?.hashCode() ?: 0
        result = 31 * result + (yks?.hashCode() ?: 0)
        result = 31 * result + (lzrs?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StoreCustomBean(tjr=$tjr, yks=$yks, lzrs=$lzrs)"
    }
}
