/*
 * Serializable value holder of five nullable strings; the last two are var and can be changed
 * after construction, the first three cannot.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable

data class CheckWorkOrderInfo constructor(val zt: String?, val qdid: String?, val dqdpgdbz: String?, var jlbs: String?,
                                          var jlz: String?) : Serializable {
    companion object {
        /**
         * The constant serialVersionUID
         */
        private const val serialVersionUID: Long = -8065068995439528770L
    }
}
