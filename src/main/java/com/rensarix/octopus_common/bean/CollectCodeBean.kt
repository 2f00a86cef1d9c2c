/*
 * Serializable holder of five nullable strings, two of which are read as flags.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable

data class CollectCodeBean(val jhbs: String?, val dpmc: String?, val txurl: String?,
                           val dpid: String?, val ckqx: String?
):Serializable{
    companion object {
        private const val serialVersionUID: Long = -33L
    }

    /**
     * True only for exactly "Y"; null, "y" or any other value gives false, and couldCheck applies
     * the same test to ckqx.
     */
    fun isValid(): Boolean {
        return jhbs == "Y"
    }

    fun couldCheck(): Boolean {
        return ckqx == "Y"
    }
}
