package com.rensarix.analytics

import java.io.Serializable

/**
 * 页面记录：时间、页面名（原生页面）、url（H5 页面）。
 */
data class HyxExtraPageBean(
    val time: String?,
    val page: String?,
    val url: String?
) : Serializable {

    companion object {
        private const val serialVersionUID = -25800L
    }
}
