/*
 * Parses a raw Retrofit body with the given type and resumes the suspended caller with the parsed
 * response, or with null on any error. The state field decides the outcome: "0" passes the
 * response through, "200" and "201" are posted on EventBus, and other states are reported. Every
 * path resumes exactly once, never with an exception.
 */
package com.rensarix.octopus_common.repository

import android.text.TextUtils
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.net.reportError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type

class ResponseCallback(
    private val type: Type,
    private val continuation: Continuation<Any?>,
    private val handler: ((Throwable) -> Boolean)?,
) : Callback<Any> {
    override fun onResponse(
        call: Call<Any>,
        response: Response<Any>,
    ) {
        // The call must be declared to return the raw ResponseBody, since parsing happens here;
        // any other non-null body type would make this cast throw.
        val body = response.body() as ResponseBody?
        if (body == null) {
            ClientException("100", "网络异常").reportError()
            continuation.resume(null)
            return
        }
        val result = try {
            // Malformed JSON or a type mismatch gives null here, which then falls to the 501
            // branch below.
            JsonUtils.fromJsonType<Any>(body.string(), type)
        } catch (e: Exception) {
            null
        }
        when (result) {
            is CommonResp<*> -> {
                when {
                    // States 200 and 201 are posted on EventBus for a listener to handle and are
                    // not reported; the caller gets null.
                    TextUtils.equals("200", result.state) || TextUtils.equals("201", result.state) ->  {
                        EventBus.getDefault().post(ClientException(result.state, result.message))
                        continuation.resume(null)
                    }
                    // For example, state "2" is posted, reported and resumes null, while state "5"
                    // is only reported.
                    !TextUtils.equals("0", result.state) -> {
                        if (TextUtils.equals("2", result.state)) {
                            EventBus.getDefault().post(ClientException("2", result.message))
                        }
                        ClientException(result.state, result.message).reportError()
                        continuation.resume(null)
                    }
                    else -> {
                        continuation.resume(result)
                    }
                }
            }
            is CommonListResp<*> -> {
                // CommonListResp follows the same state rules as CommonResp above.
                when {
                    TextUtils.equals("200", result.state) || TextUtils.equals("201", result.state) ->  {
                        EventBus.getDefault().post(ClientException(result.state, result.message))
                        continuation.resume(null)
                    }
                    !TextUtils.equals("0", result.state) -> {
                        if (TextUtils.equals("2", result.state)) {
                            EventBus.getDefault().post(ClientException("2", result.message))
                        }
                        ClientException(result.state, result.message).reportError()
                        continuation.resume(null)
                    }
                    else -> {
                        continuation.resume(result)
                    }
                }
            }
            else -> {
                ClientException("501", "数据异常").reportError()
                continuation.resume(null)
            }
        }
    }

    override fun onFailure(
        call: Call<Any>,
        t: Throwable,
    ) {
        // A handler that returns true has the failure reported and one that returns false keeps it
        // silent; with no handler, every failure is reported.
        if (handler != null) {
            if (handler.invoke(t)) {
                ClientException(t).reportError()
            }
        } else {
            ClientException(t).reportError()
        }
        continuation.resume(null)
    }
}
