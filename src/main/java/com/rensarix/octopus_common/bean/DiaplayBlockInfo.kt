/*
 * Serializable pairing of an optional DialpayBlockParam with a mutable list of DisplayBlockBean
 * items; either part may be null, and the list can be changed in place.
 */
package com.rensarix.octopus_common.bean

import com.rensarix.displayblock.bean.DisplayBlockBean
import java.io.Serializable

data class DiaplayBlockInfo constructor(val zskpz: DialpayBlockParam?,
                                        val result: MutableList<DisplayBlockBean>?) : Serializable {
    companion object {
        /**
         * The constant serialVersionUID
         */
        private const val serialVersionUID: Long = -14016L
    }
}
