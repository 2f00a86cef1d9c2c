package com.rensarix.common_network

import android.content.Context
import java.lang.reflect.Type

/**
 * Form posts through [CommonNetwork]; the caller casts the answer to the class type describes.
 */
object CommonRequest {

    suspend fun request(
        path: String,
        params: Map<String, String>,
        type: Type,
        showLoading: Boolean,
        context: Context?,
    ): Any? = CommonNetwork.request(path, params, type, showLoading, context)
}
