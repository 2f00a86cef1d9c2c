package com.rensarix.common_network

import android.content.Context
import com.quaravel.libs.common.bean.CommonResp
import java.lang.reflect.Type

/**
 * Search requests through [CommonNetwork]. type describes CommonResp<R>.
 */
object ApiClient {

    suspend fun <R> search(
        path: String,
        params: Map<String, String>,
        type: Type,
        showLoading: Boolean,
        context: Context?,
    ): CommonResp<R>? = CommonNetwork.request(path, params, type, showLoading, context)
}
