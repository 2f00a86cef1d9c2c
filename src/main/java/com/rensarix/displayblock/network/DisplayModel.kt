/*
 * Fetches a demo template, sending the listener's headers plus an mbid header.
 */
package com.rensarix.displayblock.network

import com.rensarix.displayblock.DisplayBlockProxy
import com.rensarix.displayblock.bean.DisplayBlockDemoBean
import retrofit2.await

object DisplayModel {

    @get:JvmName("lazyApi")
    private val api by lazy(DisplayApiInitializer)

    private fun getApi(): DisplayBlockApi {
        return api
    }

    /**
     * 获取用例接口
     */
    suspend fun getSeeTemplate(mbid: String): DisplayBlockDemoBean? {
        // Copies into a new map so the host's map is left unchanged; without a listener only mbid
        // is sent.
        val headers = DisplayBlockProxy.getListener()?.getHeaders()?.toMutableMap() ?: mutableMapOf()
        headers["mbid"] = mbid
        return getApi().getSeeTemplateCall(headers).await()?.result
    }

}
