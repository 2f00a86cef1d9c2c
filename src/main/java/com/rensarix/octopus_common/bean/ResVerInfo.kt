/*
 * Serializable holder built from a ResVerResp, copying zyId and zybb into resId and svrVer;
 * localVer starts null.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable

class ResVerInfo(resp: ResVerResp) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -547293232956903369
    }

    var resId: String? = resp.zyId

    var svrVer: String? = resp.zybb

    var localVer: String? = null
}
