/*
 * Holds the nullable aqm string returned by SMS code verification, with a fixed serialVersionUID.
 */
package com.rensarix.octopus_user.bean

import java.io.Serializable

/**
 * 忘记密码 - 验证短信验证码的返回结果
 */
data class CodeVerifyInfo(
    val aqm: String?,
) : Serializable {
    
    companion object {
        private const val serialVersionUID: Long = -4950914L
    }
}
