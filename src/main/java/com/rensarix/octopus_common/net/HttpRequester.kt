package com.rensarix.octopus_common.net

import com.rensarix.octopus_common.repository.CommonModel
import java.lang.reflect.Type

/**
 * 按地址发起表单请求，响应按 [type] 解析
 */
object HttpRequester {

    /**
     * 成功（state 为 "0"）时返回解析结果，其他情况返回 null
     */
    suspend fun request(
        url: String,
        params: Map<String, String>,
        type: Type,
        needErrorIntercept: ((Throwable) -> Boolean)?
    ): Any? {
        return CommonModel.requestWithCallback<Any>(url, params, type, needErrorIntercept)
    }
}
