/*
 * Turns a RightStatusInfo response into a boolean: true only when pfzt equals "0".
 */
package com.rensarix.octopus_mine.viewmodel

import com.quaravel.libs.common.support.CommonRespConsumer
import com.rensarix.octopus_mine.bean.RightStatusInfo

class RightStatusCallback(private val callBack: (Boolean) -> Unit) : CommonRespConsumer<RightStatusInfo>() {
    override fun onResult(info: RightStatusInfo?) {
        // A null info also yields false.
        if (info?.pfzt == "0") {
            callBack(true)
        } else {
            callBack(false)
        }
    }
}
