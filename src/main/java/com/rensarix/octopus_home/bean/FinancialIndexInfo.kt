/*
 * Mutable holder: dataList starts null, code starts empty.
 */
package com.rensarix.octopus_home.bean

class FinancialIndexInfo {
    var dataList: List<FinancialIndexBean>? = null
    var code: String = ""
}
