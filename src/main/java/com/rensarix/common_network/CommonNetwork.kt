package com.rensarix.common_network

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.commonui.loading.LoadingHelper
import com.rensarix.lib_net.NetConverterFactory
import com.rensarix.lib_net.OkHttpBuilderFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Entry of the network module. boot() takes the provider of the request headers; the client and
 * Retrofit are built on first use.
 */
object CommonNetwork {

    private const val TAG = "CommonNetwork"
    private const val BASE_URL = "https://api-test.example/"

    // States the client has to act on; the provider hears about each of them.
    private val CLIENT_STATES = setOf("2", "200", "201", "299")

    private var provider: NetworkParamsProvider? = null

    private val gson = Gson()

    val client: OkHttpClient by lazy {
        OkHttpBuilderFactory.newBuilder()
            .connectTimeout(15_000, TimeUnit.MILLISECONDS)
            .readTimeout(15_000, TimeUnit.MILLISECONDS)
            .writeTimeout(15_000, TimeUnit.MILLISECONDS)
            .addInterceptor(Interceptor { chain ->
                val builder = chain.request().newBuilder()
                provider?.let {
                    builder.addHeader("authorization", it.getAuthorization())
                    builder.addHeader("mobile", it.getMobile())
                    builder.addHeader("userId", it.getUserId())
                    builder.addHeader("extra", it.getExtra())
                }
                chain.proceed(builder.build())
            })
            .build()
    }

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(NetConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
    }

    private val api: CommonApi by lazy { retrofit.create(CommonApi::class.java) }

    @JvmStatic
    fun boot(provider: NetworkParamsProvider) {
        this.provider = provider
    }

    /**
     * Posts params as a form to path and parses the answer with type. Returns the parsed response
     * whatever its state, or null when the request or the parsing fails. With showLoading and a
     * context, the loading dialog is shown for the time of the request.
     */
    suspend fun <T> request(
        path: String,
        params: Map<String, String>,
        type: Type,
        showLoading: Boolean,
        context: Context?,
    ): T? {
        val loading = showLoading && context != null
        if (loading) {
            LoadingHelper.show(context!!)
        }
        return try {
            val body = api.post(path, params).string()
            val resp: T? = gson.fromJson(body, type)
            notifyClientState(resp)
            resp
        } catch (e: Exception) {
            Log.e(TAG, "request $path failed", e)
            null
        } finally {
            if (loading) {
                LoadingHelper.dismiss()
            }
        }
    }

    private fun notifyClientState(resp: Any?) {
        val state = when (resp) {
            is CommonResp<*> -> resp.state
            is CommonListResp<*> -> resp.state
            else -> return
        }
        if (CLIENT_STATES.any { TextUtils.equals(it, state) }) {
            if (resp is CommonResp<*>) {
                provider?.onClientError(resp)
            } else {
                provider?.onClientError(CommonResp<Any>(state, (resp as CommonListResp<*>).message))
            }
        }
    }
}
