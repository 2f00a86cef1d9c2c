package com.rensarix.common_network

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonResp
import java.lang.reflect.Type

/**
 * Form posts through [CommonNetwork]. type describes the whole response, so T is the response
 * class itself.
 */
object NetworkClient {

    suspend fun <T> request(
        path: String,
        params: Map<String, String>,
        type: Type,
        showLoading: Boolean,
        context: Context?,
    ): T? = CommonNetwork.request(path, params, type, showLoading, context)

    /**
     * Form of request named by a per-endpoint TypeToken class K describing CommonResp<R>.
     */
    suspend fun <K : TypeToken<CommonResp<R>>, R> request(
        path: String,
        params: HashMap<String, String>,
        type: Type,
        showLoading: Boolean,
        context: Context?,
    ): CommonResp<R>? = CommonNetwork.request(path, params, type, showLoading, context)

    /**
     * type describes CommonResp<R>; R is the class of its result.
     */
    suspend fun <R> post(
        path: String,
        params: Map<String, String>,
        type: Type,
        showLoading: Boolean,
        context: Context?,
    ): CommonResp<R>? = CommonNetwork.request(path, params, type, showLoading, context)
}
