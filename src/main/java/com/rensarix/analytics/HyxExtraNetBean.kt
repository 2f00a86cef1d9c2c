/*
 * Holds one network request's url with optional request and response data, and bases equality and
 * hashing on url alone.
 */
package com.rensarix.analytics

import java.io.Serializable

/**
 * 单个网络请求的记录：url 以及可选的请求、响应数据。
 */
data class HyxExtraNetBean(
    val url: String?
) : Serializable {

    companion object {
        private const val serialVersionUID = -25799L
    }

    var req: Any? = null // 请求数据

    var resp: Any? = null // 响应数据

    override fun toString(): String {
        return "HyxExtraNetBean(url=$url, req=$req, resp=$resp)"
    }

    /**
     * Two records with the same url but different req or resp are equal, so a set keeps only one
     * of them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HyxExtraNetBean) return false

        if (url != other.url) return false

        // 不考虑 req 和 resp 字段，只根据 url 判断是否相等
        return true
    }


    override fun hashCode(): Int {
        // 根据 url 计算哈希值
        return url?.hashCode() ?: 0
    }
}
