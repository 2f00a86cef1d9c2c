/*
 * Adapts a plain lambda to CommonRespConsumer, passing each result that reaches onResult straight
 * to the stored callBack.
 */
package com.rensarix.octopus_user.presenter

import com.quaravel.libs.common.api.user.bean.resp.LoginInitInfo
import com.quaravel.libs.common.support.CommonRespConsumer

class SubmitInitCallback(private val callBack: (LoginInitInfo) -> Unit) : CommonRespConsumer<LoginInitInfo>() {

    override fun onResult(result: LoginInitInfo) {
        callBack(result)
    }

}
