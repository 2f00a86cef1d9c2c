/*
 * Reports a successful response as true to the callback, ignoring the possibly null NullInfo
 * payload.
 */
package com.rensarix.octopus_mine.viewmodel

import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.libs.common.support.CommonRespConsumer

/**
 * 成功
 */
class ResultSuccessConsumer(private val callBack: (Boolean) -> Unit) : CommonRespConsumer<NullInfo>() {

    override fun onResult(result: NullInfo?) {
        callBack.invoke(true)
    }
}
