/*
 * Serializable data pair of nullable zyId and zybb strings, read by ResVerInfo's constructor.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable

data class ResVerResp(
        var zyId: String?,
        var zybb: String?
) : Serializable {

    companion object {
        private const val serialVersionUID = -8007524923115466676
    }
}
