package com.rensarix.displayblock.network

import com.quaravel.libs.common.net.NetClient

/**
 * 创建 [DisplayBlockApi]
 */
object DisplayApiInitializer : () -> DisplayBlockApi {

    override fun invoke(): DisplayBlockApi {
        return NetClient.getRetrofit().create(DisplayBlockApi::class.java)
    }
}
