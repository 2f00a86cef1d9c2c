/*
 * Serializable group of TagBean items under a nullable mc label, where bm and px default to empty
 * strings when omitted.
 */
package com.rensarix.octopus_work_order.bean

import com.quaravel.lib_bean.bean.TagBean
import java.io.Serializable

data class ServiceTypeGroup(
        val mc: String?,
        val list: List<TagBean>,
        val bm: String? = "",
        val px: String? = "") : Serializable {
    companion object {
        private const val serialVersionUID = -1120009918L
    }
}
