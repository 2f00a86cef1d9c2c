/*
 * Bridges a Retrofit callback to a suspended coroutine for block-info requests: a non-null body
 * resumes the caller with that body, while an empty body or a network failure resumes it with an
 * exception.
 */
package com.rensarix.octopus_common.repository

import com.quaravel.libs.common.exception.ClientException
import com.rensarix.octopus_common.bean.DiaplayBlockInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BlockInfoCallback(
    private val continuation: Continuation<DiaplayBlockInfo>,
) : Callback<DiaplayBlockInfo> {
    override fun onResponse(call: Call<DiaplayBlockInfo>, response: Response<DiaplayBlockInfo>) {
        val body = response.body()
        if (body != null) {
            continuation.resume(body)
        } else {
            // Non-2xx responses also arrive here, because Retrofit gives them a null body.
            continuation.resumeWithException(ClientException("100", "网络异常"))
        }

    }

    override fun onFailure(call: Call<DiaplayBlockInfo>, t: Throwable) {
        continuation.resumeWithException(t)
    }

}
