/*
 * Gson type token describing a CommonResp whose payload type is Any.
 */
package com.rensarix.octopus_common.viewmodel

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonResp

class VerificationCodeTypeToken : TypeToken<CommonResp<Any>>()
