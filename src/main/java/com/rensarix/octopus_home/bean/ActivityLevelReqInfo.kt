/*
 * Serializable data holder of five nullable strings; only cxsj and page can be reassigned.
 */
package com.rensarix.octopus_home.bean

import java.io.Serializable

data class ActivityLevelReqInfo(val sjid:String?, val ztid:String?, var cxsj:String?, var page:String?, val max:String?): Serializable {
    companion object {
        private const val serialVersionUID = -4538L
    }
}
