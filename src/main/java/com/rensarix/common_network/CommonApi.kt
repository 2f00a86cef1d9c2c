package com.rensarix.common_network

import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The one endpoint shape of the module: a form post to the given path, answered with raw JSON.
 */
interface CommonApi {

    @FormUrlEncoded
    @POST
    suspend fun post(@Url path: String, @FieldMap params: Map<String, String>): ResponseBody
}
