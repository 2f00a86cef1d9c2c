package com.rensarix.zhidao_core.bean

import java.io.Serializable

/**
 * 知道消息
 */
data class ZhiDaoMessageBean(
    val msgId: String?,
    val uid: String?,
    val zdhId: String?,
    /** 消息类别 */
    val msgCategory: String?,
    val title: String?,
    val content: String?,
    val msgType: String?,
    val fromId: String?,
    val time: String?,
    val msgStatus: String?,
    val interactive: String?,
    val notifyMsg: String?,
    /** 本地生成的消息 */
    val isLocal: Boolean
) : Serializable
