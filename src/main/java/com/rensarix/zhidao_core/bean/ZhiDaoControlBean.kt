package com.rensarix.zhidao_core.bean

import java.io.Serializable

/**
 * 推送控制指令
 */
data class ZhiDaoControlBean(
    /** 业务类型 */
    val ywlx: String?,
    /** 指令类型 */
    val zllx: String?,
    /** 业务参数 */
    val ywcsdx: String?
) : Serializable
