package com.rensarix.zhidao_core.bean

import java.io.Serializable

/**
 * 加密推送消息：e 为加密的消息内容列表，m 为加密的控制指令
 */
data class PushEncryptMessage(
    val e: String?,
    val m: String?
) : Serializable
