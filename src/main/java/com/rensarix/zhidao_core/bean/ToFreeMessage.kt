package com.rensarix.zhidao_core.bean

import java.io.Serializable

/**
 * 待释放消息（表 toFreeMessage）
 */
data class ToFreeMessage(
    /** 消息id */
    val xxid: Int,
    /** 接收终端号id */
    val jsZdhId: String?,
    /** 消息内容 */
    val xxnr: String?,
    /** 通知类别 */
    val tzlbs: String?
) : Serializable
