/*
 * Sends download requests through a DownloadApi service created lazily from NetClient's Retrofit
 * instance.
 */
package com.quaravel.libs.common.download

import com.quaravel.libs.common.net.NetClient

object DownloadClient {

    private val serviceLazy = lazy { NetClient.getRetrofit().create(DownloadApi::class.java) }

    private val service by serviceLazy

    fun download(url: String, callback: DownloadCallback) {
        service.downloadFile(url).enqueue(callback)
    }

}
