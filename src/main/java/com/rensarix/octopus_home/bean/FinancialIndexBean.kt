/*
 * Two nullable strings, both defaulting to empty.
 */
package com.rensarix.octopus_home.bean

data class FinancialIndexBean (
    var tjy: String? = "",  // 推荐语
    var ckpj: String? = ""  // 常客评级
) {

    /**
     * Null ckpj reads as empty.
     */
    val levelIndex: String get() = ckpj ?: ""
}
