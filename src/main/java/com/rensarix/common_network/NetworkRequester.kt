package com.rensarix.common_network

import android.content.Context
import java.lang.reflect.Type

/**
 * Form posts through [CommonNetwork]. type describes the whole response T.
 */
object NetworkRequester {

    suspend fun <T> request(
        path: String,
        params: Map<String, String>,
        type: Type,
        showLoading: Boolean,
        context: Context?,
    ): T? = CommonNetwork.request(path, params, type, showLoading, context)
}
