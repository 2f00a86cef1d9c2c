/*
 * Bridges Retrofit calls into coroutines and centralizes error reporting. await and awaitList
 * enqueue a call and resume the suspended caller with either the body or a ClientException chosen
 * from the response state. handleException logs any exception and posts a ClientException
 * describing it on EventBus. The parse helpers turn optional numeric strings into numbers, with
 * zero as the fallback.
 */
package com.quaravel.libs.common.kotlin.net

import android.text.TextUtils
import com.google.gson.JsonParseException
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.exception.ClientException
import com.rensarix.analytics.HyxAnalytics
import java.io.EOFException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

suspend fun <T : Any> Call<T>.await(): T {
    return suspendCoroutine { c ->
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // Retrofit leaves the body null for non-2xx responses, so such a response fails
                // with state "100".
                if (response.body() != null) {
                    if (response.body() is CommonResp<*>) {
                        val body = response.body() as CommonResp<*>
                        if (TextUtils.equals("200", body.state) || TextUtils.equals(
                                "201",
                                body.state,
                            )
                        ) {
                            // 只发布事件，不恢复协程
                            EventBus.getDefault()
                                .post(ClientException(body.state, body.message))
                            return
                        }
                        // Any state other than "0" is an error for the caller, and state "2" is
                        // also broadcast. For example, state "3" only throws, while "2" both posts
                        // the event and throws.
                        if (!TextUtils.equals("0", body.state)) {
                            if (TextUtils.equals("2", body.state)) {
                                EventBus.getDefault().post(ClientException("2", body.message))
                            }
                            c.resumeWithException(
                                ClientException(
                                    body.state, body.message
                                )
                            )
                            return
                        }
                    }
                    // Bodies that are not CommonResp skip the state checks entirely and are
                    // returned as they are.
                    c.resume(response.body()!!)
                } else {
                    c.resumeWithException(ClientException("100", "网络异常"))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Transport and conversion failures surface unchanged; handleException maps these
                // types to the "400" and "501" events.
                c.resumeWithException(t)
            }
        })
    }
}

/**
 * Follows the same flow as await, but for list responses every body goes through the state checks,
 * and only "200" (not "201") takes the event-only path.
 */
suspend fun <T : Any> Call<CommonListResp<T>>.awaitList(): CommonListResp<T> {
    return suspendCoroutine { c ->
        enqueue(object : Callback<CommonListResp<T>> {
            override fun onResponse(
                call: Call<CommonListResp<T>>,
                response: Response<CommonListResp<T>>
            ) {
                if (response.body() != null) {
                    val body = response.body() as CommonListResp<*>
                    if (TextUtils.equals("200", body.state)) {
                        // 只发布事件，不恢复协程
                        EventBus.getDefault().post(ClientException(body.state, body.message))
                        return
                    }
                    if (!TextUtils.equals("0", body.state)) {
                        if (TextUtils.equals("2", body.state)) {
                            EventBus.getDefault().post(ClientException("2", body.message))
                        }
                        c.resumeWithException(
                            ClientException(body.state, body.message)
                        )
                        return
                    }
                    c.resume(response.body()!!)
                } else {
                    c.resumeWithException(ClientException("100", "网络异常"))
                }
            }

            override fun onFailure(call: Call<CommonListResp<T>>, t: Throwable) {
                c.resumeWithException(t)
            }
        })
    }
}

/**
 *处理接口异常
 */
fun Exception.handleException() {
    // Every exception is reported to analytics before it is classified.
    HyxAnalytics.onEvent(this.toString())
    if (this is ClientException) {
        // A database syntax error in the message is replaced by a generic state "500" text instead
        // of posting the original exception.
        if (this.msg?.contains("MySQLSyntaxErrorException") == true) {
            EventBus.getDefault().post(ClientException("500", "网络不稳定,请稍后再试"))
            return
        }
        EventBus.getDefault().post(this)
    } else if (this is HttpException || this is SocketTimeoutException || this is SocketException || this is UnknownHostException) {
        EventBus.getDefault().post(ClientException("400", "网络异常"))
    } else if (this is JsonParseException || this is EOFException
        || this.toString().contains("MalformedJsonException")
    ) {
        EventBus.getDefault().post(ClientException("501", "数据异常"))
    } else {
        // Anything else is wrapped whole in a ClientException.
        EventBus.getDefault().post(ClientException(this))
    }
}

/**
 * Null or non-integer text yields 0 instead of throwing. For example, "42" gives 42, while "4.2"
 * or null gives 0.
 */
fun String?.parseIntOrZero() = try {
    this?.toInt() ?: 0
} catch (e: Exception) {
    0
}

fun String?.parseFloatOrZero() = try {
    this?.toFloat() ?: 0f
} catch (e: Exception) {
    0f
}

/**
 * Works like the other parsers: "3.5" gives 3.5, and "abc" gives 0.0.
 */
fun String?.parseDoubleOrZero() = try {
    this?.toDouble() ?: 0.0
} catch (e: Exception) {
    0.0
}
