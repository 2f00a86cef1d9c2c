package com.rensarix.zhidao_core.bean

import java.io.Serializable

/**
 * 欢迎页（启动图）配置
 */
data class ZhiDaoWelcomeBean(
    var id: String? = null,
    /** 会话类型 */
    var chatType: String? = null,
    /** 图片地址 */
    var tplj: String? = null,
    /** 图片下载后的本地路径 */
    var localPath: String? = null,
    /** 跳转链接 */
    var tzlj: String? = null,
    /** 展示时长（秒） */
    var zssc: String? = null
) : Serializable
