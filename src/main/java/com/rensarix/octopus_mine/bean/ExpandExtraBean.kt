/*
 * Serializable tree node whose list holds children of the same type, with mutable selected and
 * expand flags that start false.
 */
package com.rensarix.octopus_mine.bean

import java.io.Serializable

data class ExpandExtraBean(
    var bm: String?,
    var mch: String?,
    var mjbs: String?,
    var list: MutableList<ExpandExtraBean>?,
    var selected: Boolean = false,
    var expand: Boolean = false,
) : Serializable {
    companion object {
        private const val serialVersionUID = -70L
    }

    /**
     * 是否是末级
     */
    fun isLast(): Boolean = "1" == mjbs
}
