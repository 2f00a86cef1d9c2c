/*
 * A serializable record keyed by tjrq; its three mutable string fields default to "0" when they
 * are omitted.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

data class BigQuanPullResultBean( val tjrq: String?, var cdrs:String?="0", var ddrs:String?="0", var ddyye:String?="0") : Serializable{
    companion object {
        private const val serialVersionUID: Long = -102
    }
}
