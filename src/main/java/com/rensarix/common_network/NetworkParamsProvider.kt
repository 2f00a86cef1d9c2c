package com.rensarix.common_network

import com.quaravel.libs.common.bean.CommonResp

/**
 * Supplies the request headers of the network module and receives the responses whose state the
 * client has to act on.
 */
interface NetworkParamsProvider {

    fun getAuthorization(): String

    fun getMobile(): String

    fun getUserId(): String

    fun getExtra(): String

    /**
     * Called with a response whose state asks the client to act (states 2, 200, 201 and 299).
     */
    fun onClientError(resp: CommonResp<*>?)
}
