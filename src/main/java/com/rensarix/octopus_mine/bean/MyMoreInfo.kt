/*
 * Holds ten nullable, mutable string fields in a Serializable data class, so instances compare by
 * content and can be passed as serialized objects.
 */
package com.rensarix.octopus_mine.bean

import java.io.Serializable

/**
 * @Class:MyMoreInfo
 */
data class MyMoreInfo(
    var xm: String?, var xb: String?,
    var csny: String?,
    var dqxx: String?, var xxdz: String?,
    var zjlx: String?, var zjh: String?,
    var jjlxr: String?, var jjlxrgx: String?, var jjlxfs: String?
) : Serializable {

    /**
     * Two sets of string codes that both start at "1", so the same value appears in each set.
     */
    companion object {
        const val ID_TYPE_SF = "1"
        const val ID_TYPE_GA = "2"
        const val ID_TYPE_HZ = "3"

        const val JJLXR_TYPE_FM = "1"
        const val JJLXR_TYPE_PO = "2"
        const val JJLXR_TYPE_ZN = "3"
        const val JJLXR_TYPE_QQ = "4"
        const val JJLXR_TYPE_PY = "5"

        private const val serialVersionUID = 1136467837395326932L
    }
}
