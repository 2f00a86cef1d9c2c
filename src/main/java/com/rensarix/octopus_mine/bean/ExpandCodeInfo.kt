/*
 * Serializable holder of three strings; isUnBind is true only when zt equals exactly "0".
 */
package com.rensarix.octopus_mine.bean

import java.io.Serializable

data class ExpandCodeInfo(val zt: String, val tzmid: String, val tzmlj: String): Serializable {

    /**
     * 是否未绑定
     */
    fun isUnBind() = "0" == zt

    companion object {
        private const val serialVersionUID = -43L
    }
}
