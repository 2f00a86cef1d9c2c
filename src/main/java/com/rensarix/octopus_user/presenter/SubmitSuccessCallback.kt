/*
 * Reports success as callBack(true) whenever onResult fires; the NullInfo payload itself is
 * ignored.
 */
package com.rensarix.octopus_user.presenter

import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.libs.common.support.CommonRespConsumer

class SubmitSuccessCallback(private val callBack: (Boolean) -> Unit) : CommonRespConsumer<NullInfo>() {

    override fun onResult(info: NullInfo?) {
        callBack(true)
    }

}
